/*
 * Forwards attendee promotion, demotion and rejection events to the LiveSpace given at
 * construction. Each payload is parsed as attendee update data and passed with the event name to
 * updateFromRealtime.
 */
package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.JsonConverter

class LiveAttendeePromotionActivityEvent(private val liveSpace: LiveSpace): RealtimeEvent() {

    override fun getEvents(): Array<String> {
        return arrayOf(
            "attendee_promoted",
            "attendee_demoted",
            "attendee_rejected"
        )
    }

    override fun parseAndProcess(eventName: String, json: String) {
        // Any other event name is ignored without parsing.
        if (eventName.isEqualAny("attendee_promoted",
                "attendee_demoted",
                "attendee_rejected")) {
            val data = JsonConverter.deserializeLiveVideoAttendeeUpdateData(json)
            liveSpace.updateFromRealtime(eventName, data)
        }
    }
}
