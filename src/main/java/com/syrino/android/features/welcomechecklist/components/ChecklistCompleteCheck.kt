package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.isEqualAny

/**
 * When the changed checklist property is 2, signals completion if the checklist
 * is complete and then marks the progress model dirty.
 */
class ChecklistCompleteCheck(
	private val value : Int,
	private val model : WelcomeProgressModel
) : Function0<Unit> {
	/**
	 * Other property ids are ignored. Completion is signalled before markDirty, and fires on every
	 * change of property 2 while the checklist is complete.
	 */
	override fun invoke() {
		if (value.isEqualAny(2)) {
			if (Network.current().welcomeChecklist.isComplete()) {
				model.signalOnChecklistComplete()
			}
			model.markDirty()
		}
	}
}
