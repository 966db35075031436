package com.syrino.android.data.models.people

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.models.shared.Avatar

/**
 * Members picked for a new chat; full once the group, counting the signed-in user, reaches the
 * configured maximum size.
 */
class ChatSelectedMemberPresence(initialList: List<Avatar>) : SelectedMemberPresence<Avatar>(initialList) {

    override fun isFull(): Boolean = count + 1 >= AppConfig.maxGroupConversationMembers

    val isFull: Boolean @JvmName("isFullValue") get() = isFull()
}
