/*
 * Tracks the attendees picked for invitation, capped by the number of invites left.
 */
package com.syrino.android.features.live.models.people

import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.features.live.models.LiveAttendeeAvatar

class LiveSelectedAttendeePresence(private val remainingInvites: Int) : SelectedMemberPresence<LiveAttendeeAvatar>() {

    override fun isFull(): Boolean {
        // With remainingInvites of 0, the selection is full from the start.
        return count >= remainingInvites
    }

    override fun remove(id: Long): Boolean {
        // Removes every entry with that id and returns true if any entry was removed.
        return memberList.removeAll { it.id == id }
    }
}
