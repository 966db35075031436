/*
 * Holds the settings, data source and click callbacks that AvatarBarComponent reads each time it
 * binds, and the component sends taps back through the two signal methods.
 */
package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.generic.LegacyEmptyIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class AvatarBarModel()
	: BaseComponentModel<AvatarBarModel>()
{
	var dataSource: LegacyIndexablePageableModel<out Avatar> = LegacyEmptyIndexablePageableModel()
	/**
	 * Turning names on turns the side arrows off, while turning either setting off leaves the
	 * other as it is.
	 */
	var showFullName = false
		set(value) {
			if(value) showSideScrollArrows = false
			field = value
		}
	var showSeeMore = false
	/**
	 * Mirrors the showFullName setter, so the two flags are never both true.
	 */
	var showSideScrollArrows = false
		set(value) {
			if(value) showFullName = false
			field = value
		}

	@ColorRes var backgroundColorRes = R.color.transparent
	var avatarIndicatorMode = Avatar.UpdateTrackingMode.PRESENCE_ONLY

	var onAvatarClickListener: MNBiConsumer<AvatarBarModel, Avatar>? = null
	var onSeeMoreClickListener: MNConsumer<AvatarBarModel>? = null

	/**
	 * Both listeners are nullable and are handed unchanged to MNCallback.safeInvoke together with
	 * this model.
	 */
	fun signalAvatarClick(avatar: Avatar) { MNCallback.safeInvoke(onAvatarClickListener, this, avatar) }
	fun signalSeeMoreClick() { MNCallback.safeInvoke(onSeeMoreClickListener, this) }
}
