package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * Kinds of event the server sends in an event's "type", and their labels.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EventType
{
    companion object
    {
        const val LOCAL = "local"
        const val LIVE_CHAT = "live_chat"
        const val ZOOM_MEETING = "zoom_meeting"
        const val ZOOM_WEBINAR = "zoom_webinar"

        // Known kinds get their label; any other kind is shown as its words ("live_stream" gives
        // "Live Stream"), and a blank kind as the generic "Event".
        fun toUserFacingString(type: String): MNString = when (type)
        {
            LOCAL -> MNString.fromString("In Person")
            LIVE_CHAT -> MNString.fromString("Live Chat")
            ZOOM_MEETING -> MNString.fromString("Zoom Meeting")
            ZOOM_WEBINAR -> MNString.fromString("Zoom Webinar")
            "" -> MNString.fromStringRes(R.string.event)
            else -> MNString.fromString(
                type.split('_', ' ').filter { it.isNotBlank() }
                    .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
            )
        }
    }
}
