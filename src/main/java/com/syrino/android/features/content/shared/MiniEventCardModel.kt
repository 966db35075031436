/*
 * Checklist item model that carries one Event, starting from Event.EMPTY, and gives its
 * ChecklistItemModel base a fixed spinner color and unselected-checkbox color.
 */
package com.syrino.android.features.content.shared

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Event
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel

@StabilityInferred(parameters = 0)
class MiniEventCardModel : ChecklistItemModel<MiniEventCardModel>() {

    /**
     * The accessors get other JVM names so they do not clash with the explicit getEvent and
     * setEvent below, and setEvent returns the model so calls chain.
     */
    var event: Event = Event.EMPTY
        @JvmName("eventValue") get
        @JvmName("assignEvent") set

    fun setEvent(event: Event): MiniEventCardModel {
        this.event = event
        return this@MiniEventCardModel
    }

    fun getEvent(): Event = event

    override val spinnerColor: Int get() {
        return 1
    }

    override val checkBoxUnselectedColor: MNColor get() {
        return MNColor.grey_4
    }

}
