/*
 * Describes one attendee of a live space with a role string and a user summary, and its getters
 * derive an id and role checks from these fields.
 */
package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.live.constants.LiveBroadcastRole
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

open class LiveAttendeeData : JsonData() {
    @SerializedName("space_id")
    @JvmField
    var spaceId: Long = -1

    @SerializedName("id")
    @JvmField
    var attendeeId: Long = -1

    @SerializedName("role")
    @JvmField
    var role: String = ""

    @SerializedName("user")
    @JvmField
    var user: PersonThinData = PersonThinData()

    // Falls back to the user's id when no attendee id is set
    val id: Long
        get() = when {
            // For example, attendeeId -1 with user.id 7 gives 7, and any value at or below -1
            // counts as unset.
            attendeeId <= -1L -> user.id
            else -> attendeeId
        }


    val isInvitee: Boolean
        get() = role == LiveBroadcastRole.INVITEE.value

    // Hosts count as speakers too
    val isSpeaker: Boolean
        get() = role.isEqualAny(arrayOf(LiveBroadcastRole.SPEAKER.value, "host"))

    override fun isEmpty(): Boolean {
        return spaceId <= -1L
    }

    companion object {
        @JvmStatic
        fun createFromPerson(person: PersonThinData): LiveAttendeeData {
            // Only user and role are set, so spaceId stays -1 and isEmpty returns true, and id
            // falls back to the person's id.
            return LiveAttendeeData().apply {
                this.user = person
                this.role = person.role
            }
        }
    }
}
