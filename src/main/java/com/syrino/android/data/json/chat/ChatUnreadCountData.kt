/*
 * Holds the unread counts pushed for one conversation, together with the network-wide unread
 * total.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime unread counts of one conversation.
 */
class ChatUnreadCountData : JsonData() {
    @SerializedName("unread_conversation_message_count") @JvmField var unreadConversationMessageCount: Int = 0
    @SerializedName("conversation_id") @JvmField var conversationId: Long = -1L
    @SerializedName("space_type") @JvmField var spaceType: String = ""
    @SerializedName("network_unread_message_count") @JvmField var networkUnreadMessageCount: Int = 0

    /**
     * The count defaults to 0, so a payload without it is still non-empty; only a negative count
     * is empty.
     */
    override fun isEmpty() = unreadConversationMessageCount < 0
}
