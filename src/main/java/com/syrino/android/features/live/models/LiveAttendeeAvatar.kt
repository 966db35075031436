/*
 * Wraps a LiveAttendeeData as an Avatar of its user. The role is read from and written to that
 * data, and the invitee and speaker flags are read from it. Avatars come from attendee data
 * directly, from a selectable attendee model, or from a realtime attendee update, which create
 * first turns into fresh attendee data.
 */
package com.syrino.android.features.live.models

import app.dispatch5.TaskAction
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData

/**
 * Avatar of one attendee of a live space, carrying the attendee's role.
 */
class LiveAttendeeAvatar @JvmOverloads constructor(
    val attendeeData: LiveAttendeeData,
    trackingMode: UpdateTrackingMode = UpdateTrackingMode.ALL_STATUS,
) : Avatar(attendeeData.user, trackingMode), ParticipantItem
{
    // Uses the primary constructor's default tracking mode.
    constructor(model: LiveSelectableAttendeeModel) : this(model.attendeeData)

    /** The attendee id, or the user id for attendees made from a person. */
    override val id: Long
        get() = attendeeData.id

    // Setting the role writes through to attendeeData, so every holder of that same data object
    // sees the change.
    var role: String
        get() = attendeeData.role
        set(value) { attendeeData.role = value }

    val isInvitee: Boolean
        get() = attendeeData.isInvitee

    val isSpeaker: Boolean
        get() = attendeeData.isSpeaker

    /** Opens the attendee's profile. */
    fun onAvatarClicked()
    {
        TaskAction(this, 0xa).run()
    }

    companion object
    {
        // @JvmOverloads gives Java callers versions taking one, two or three arguments.
        @JvmStatic
        @JvmOverloads
        fun create(
            data: LiveAttendeeData,
            trackingMode: UpdateTrackingMode = UpdateTrackingMode.ALL_STATUS,
            @Suppress("UNUSED_PARAMETER") selectable: Boolean = false,
        ): LiveAttendeeAvatar = LiveAttendeeAvatar(data, trackingMode)

        /** Builds the avatar of an attendee announced over realtime. */
        @JvmStatic
        fun create(data: LiveVideoAttendeeUpdateData): LiveAttendeeAvatar
        {
            val attendee = LiveAttendeeData().apply {
                spaceId = data.liveSpaceId
                attendeeId = data.attendeeId
                // A missing or empty role falls back to the viewer role.
                role = data.attendeeRole.ifEmpty { LiveBroadcastRole.VIEWER.value }
                // Only the user's id, names and avatar URL are filled in from the update.
                user = PersonThinData().apply {
                    id = data.userId
                    firstName = data.userFirstName
                    lastName = data.userLastName
                    avatarUrl = data.userAvatarUrl
                }
            }
            return LiveAttendeeAvatar(attendee)
        }
    }
}
