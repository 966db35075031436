/*
 * Carries one attendee change in a live space, with the attendee's role, the user's name and
 * avatar, and the new attendee count.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

class LiveVideoAttendeeUpdateData : JsonData() {

    @SerializedName("live_space_id")
    var liveSpaceId: Long = -1

    @SerializedName("attendee_id")
    var attendeeId: Long = -1

    @SerializedName("attendee_role")
    var attendeeRole: String = ""


    @SerializedName("user_id")
    var userId: Long = -1

    @SerializedName("user_first_name")
    var userFirstName: String = ""

    @SerializedName("user_last_name")
    var userLastName: String = ""

    @SerializedName("user_avatar_url")
    var userAvatarUrl: String = ""

    @SerializedName("attendee_count")
    var attendeeCount: Int = -1

    /**
     * Only userId decides emptiness, so a userId of -1 or lower makes the update empty whatever
     * the other fields hold.
     */
    override fun isEmpty(): Boolean = userId <= -1
}
