/*
 * Forwards attendee join and leave events to the single LiveSpace given at construction. Each
 * payload is parsed as attendee update data and passed with the event name to updateFromRealtime;
 * the payload is never used to pick a space.
 */
package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.JsonConverter

class LiveAttendeeGeneralActivityEvent(private val liveSpace: LiveSpace): RealtimeEvent() {

    override fun getEvents(): Array<String> {
        return arrayOf(
            "attendee_joined",
            "attendee_left"
        )
    }

    override fun parseAndProcess(eventName: String, json: String) {
        if (eventName.isEqualAny("attendee_joined",
                "attendee_left")) {
            val data = JsonConverter.deserializeLiveVideoAttendeeUpdateData(json)
            liveSpace.updateFromRealtime(eventName, data)
        }
    }
}
