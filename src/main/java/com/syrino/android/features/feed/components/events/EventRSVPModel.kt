/*
 * Holds a snapshot of an event's RSVP state, copied from an EventCard. It changes only through
 * updateFromModel, which the RSVP buttons read when styling.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class EventRSVPModel : BaseComponentModel<EventRSVPModel>() {
    /**
     * "none" means no answer yet, so no button is shown as selected until updateFromModel runs.
     */
    var savedResponse: String = "none"
        private set
    var goingCount = 0
        private set
    var maybeCount = 0
        private set
    var noCount = 0
        private set
    var shouldDimGoingMaybeOptions = false
        private set

    fun updateFromModel(model: EventCard): EventRSVPModel {
        this.savedResponse = model.event.response
        this.goingCount = model.event.yesCount
        this.maybeCount = model.event.maybeCount
        this.noCount = model.event.noCount
        // Dimming is on exactly when the user cannot RSVP.
        this.shouldDimGoingMaybeOptions = !model.event.canUserRsvp
        return this
    }

    companion object {
        fun createFromModel(model: EventCard): EventRSVPModel = EventRSVPModel().updateFromModel(model)
    }
}
