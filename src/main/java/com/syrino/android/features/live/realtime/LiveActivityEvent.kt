/*
 * Forwards user join and leave events to the matching live space. Each payload is parsed, its
 * spaceId is looked up in Spaces, and the event name and data are passed to that LiveSpace's
 * updateFromRealtime. Spaces that are not cached, or that are not live spaces, are skipped.
 */
package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.JsonConverter

@Deprecated(
    message = "This is deprecated and will be removed once Multispeaker is deployed and fully stable.",
    replaceWith = ReplaceWith("For Live Space General Events, GlobalLiveActivityEvent. " +
        "For Live Attendees General Events, LiveAttendeeGeneralActivityEvent. " +
        "For Live Attendees Promotion Events, LiveAttendeePromotionActivityEvent"
    )
)
class LiveActivityEvent : RealtimeEvent() {

    override fun getEvents(): Array<String> {
        return arrayOf(
            "user_join",
            "user_leave"
        )
    }

    override fun parseAndProcess(eventName: String, json: String) {
        // Names other than the two subscribed ones are ignored and never parsed.
        if (eventName.isEqualAny("user_join",
            "user_leave")) {
            val data = JsonConverter.deserializeLiveVideoUserUpdateData(json)
            (Spaces.get(data.spaceId) as? LiveSpace)?.updateFromRealtime(eventName, data)
        }
    }

}
