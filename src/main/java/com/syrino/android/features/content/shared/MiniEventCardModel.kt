package com.syrino.android.features.content.shared

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Event
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel

@StabilityInferred(parameters = 0)
class MiniEventCardModel : ChecklistItemModel<MiniEventCardModel>() {

    /**
     * Starts as Event.EMPTY, so getEvent never returns null even before setEvent is called.
     */
    private var event: Event = Event.EMPTY

    /**
     * Returns this model so the call can be chained with other builder setters.
     */
    fun setEvent(event: Event): MiniEventCardModel {
        this.event = event
        return this@MiniEventCardModel
    }

    fun getEvent(): Event = event

    override fun getSpinnerColor(): Int {
        // Returns a fixed value instead of a color lookup.
        return 1
    }

    override fun getCheckBoxUnselectedColor(): MNColor {
        return MNColor.grey_4
    }

}
