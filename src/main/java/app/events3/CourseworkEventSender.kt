package app.events3

import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.flexspaces.api.NewCourseworkAvailableEvent

/**
 * Binds an activity event to its feed data so the coworkers event can be posted later from a
 * coroutine.
 */
class CourseworkEventSender(
    private val event: UserActivityEvent,
    private val feedData: FeedUpdateData
) {
    /**
     * Posts a new-coursework event for the feed data's space on the event's bus.
     */
    suspend fun send() {
        // Suspends until the bus accepts the event.
        event.eventBus.send(NewCourseworkAvailableEvent(feedData.spaceId))
    }
}
