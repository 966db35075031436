/*
 * Holds one attendee's credentials for a live broadcast, parsed from JSON through Gson field
 * names, and turns them into a Chime SDK session configuration. The nested LiveBroadcastData and
 * its ChimeSdkData supply the meeting side, while this object's own fields supply the attendee
 * side, and configuration joins the two getters. Every derived value is a getter, so it is rebuilt
 * on each read and reflects later field changes.
 */
package com.syrino.android.features.live.data

import com.amazonaws.services.chime.sdk.meetings.session.Attendee
import com.amazonaws.services.chime.sdk.meetings.session.CreateAttendeeResponse
import com.amazonaws.services.chime.sdk.meetings.session.CreateMeetingResponse
import com.amazonaws.services.chime.sdk.meetings.session.Meeting
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

open class ChimeMeetingData() : JsonData() {

    /** Meeting data rebuilt from a joined Chime meeting and attendee. */
    constructor(externalMeetingId: String?, joinToken: String, externalAttendeeId: String, broadcaster: Boolean) : this() {
        // A null or non-numeric id such as "abc" gives -1, while "42" gives 42, which reverses the
        // toString done in meetingResponse. spaceId is not set here, so isEmpty reports objects
        // built this way as empty.
        broadcast.id = externalMeetingId?.toLongOrNull() ?: -1
        token = joinToken
        externalId = externalAttendeeId
        this.broadcaster = broadcaster
    }

    @SerializedName("broadcaster")
    @JvmField
    var broadcaster: Boolean = false

    @SerializedName("id")
    @JvmField
    var attendeeId: Long = -1

    @SerializedName("space_id")
    @JvmField
    var spaceId: Long = -1

    @SerializedName("external_id")
    @JvmField
    var externalId: String = ""

    @SerializedName("external_user_id")
    @JvmField
    var externalUserId: String = ""

    @SerializedName("token")
    @JvmField
    var token: String = ""

    @SerializedName("broadcast")
    @JvmField
    var broadcast: LiveBroadcastData = LiveBroadcastData()

    // Builds the Chime SDK meeting description from the broadcast data
    val meetingResponse: CreateMeetingResponse
        get() = CreateMeetingResponse(
            Meeting(
                externalMeetingId = broadcast.id.toString(),
                mediaPlacement = broadcast.chimeSdkData.mediaPlacement,
                mediaRegion = broadcast.chimeSdkData.mediaRegion,
                meetingId = broadcast.externalId,
            )
        )

    /**
     * The Chime attendee id comes from the string externalId, not from the numeric attendeeId
     * field.
     */
    val attendeeResponse: CreateAttendeeResponse
        get() = CreateAttendeeResponse(
            Attendee(
                attendeeId = externalId,
                externalUserId = externalUserId,
                joinToken = token,
            )
        )

    val configuration: MeetingSessionConfiguration
        get() = MeetingSessionConfiguration(meetingResponse, attendeeResponse)

    val isSpeaker: Boolean
        get() = broadcaster

    override fun isEmpty(): Boolean {
        return spaceId <= -1L
    }
}
