/*
 * Wraps a live attendee's data as a selectable member model and keeps the member data in step with
 * the attendee.
 */
package com.syrino.android.features.live.components

import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.ui.components.SelectableMemberModel
import kotlin.jvm.JvmStatic

class LiveSelectableAttendeeModel : SelectableMemberModel() {
    var attendeeData: LiveAttendeeData = LiveAttendeeData()
        set(value) {
            field = value
            // Each assignment also replaces memberData with the attendee's user.
            memberData = value.user
        }
    val attendeeId: Long
        get() = attendeeData.id

    val isViewer: Boolean
        get() = !attendeeData.isSpeaker && !attendeeData.isInvitee

    companion object {
        @JvmStatic
        fun create(attendee: LiveAttendeeData, updateTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS): LiveSelectableAttendeeModel {
            return LiveSelectableAttendeeModel()
                .apply {
                    // Goes through the setter, so memberData is filled in too.
                    attendeeData = attendee
                    this.updateTrackingMode = updateTrackingMode
                }
        }
    }
}
