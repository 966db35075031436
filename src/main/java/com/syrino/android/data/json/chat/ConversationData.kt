/*
 * Models one chat conversation as Gson fills it, and derives ages and participant ids from its
 * fields. Realtime messages move the last-message fields forward through updateFromRealtime, while
 * copyFrom refreshes an existing instance in place so holders of that reference see the new
 * values. The time helpers parse ISO-8601 strings and return 0 for blank ones.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.chat.data.ConversationType

/**
 * A chat conversation as the conversation endpoints return it.
 */
class ConversationData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("title") @JvmField var title: String = ""
    @SerializedName("type") @JvmField var type: ConversationType? = null
    @SerializedName("channel_name") @JvmField var channelName: String = ""
    @SerializedName("creator_id") @JvmField var creatorId: Long = -1L
    @SerializedName("member_count") @JvmField var memberCount: Int = 0
    @SerializedName("unread_message_count") @JvmField var unreadMessageCount: Int = 0
    @SerializedName("is_muted") @JvmField var isMuted: Boolean = false
    @SerializedName("avatar_urls") @JvmField var avatarUrls: List<String> = emptyList()
    @SerializedName("users") @JvmField var users: List<PersonThinData> = emptyList()
    /**
     * Defaults to an empty message rather than null when the conversation has none.
     */
    @SerializedName("last_message") @JvmField var lastMessage: ChatMessageData = ChatMessageData()
    @SerializedName("created_at") @JvmField var createdAt: String = ""
    @SerializedName("updated_at") @JvmField var updatedAt: String = ""
    @SerializedName("last_message_at") @JvmField var lastMessageAt: String = ""

    val createdAtEpoch: Long
        get() = if (createdAt.isBlank()) 0L else createdAt.parseAsISO8601().toEpochSecond()

    // Seconds since the last message (or since creation when there is none).
    val lastMessageAgeInSeconds: Long
        get() {
            // Falls back to createdAt when lastMessageAt is blank, so a conversation with no
            // messages reports its age since creation.
            val at = lastMessageAt.ifBlank { createdAt }
            // When both are blank the result is 0 and no empty string is parsed.
            if (at.isBlank()) return 0L
            return System.currentTimeMillis() / 1000L - at.parseAsISO8601().toEpochSecond()
        }

    // Ids of the members other than the signed-in user.
    val otherUserIds: List<Long>
        get() = users.map { it.id }.filter { !User.hasCurrent() || it != User.current().id }

    /** A message that arrived in real time becomes the last message. */
    fun updateFromRealtime(message: ChatMessageData) {
        // Both timestamps take the message time so they match the new last message;
        // unreadMessageCount is not touched here.
        lastMessage = message
        lastMessageAt = message.createdAt
        updatedAt = message.createdAt
    }

    /**
     * Copies field by field; the lists and the last message object are shared with other by
     * reference, not duplicated.
     */
    fun copyFrom(other: ConversationData) {
        id = other.id
        title = other.title
        type = other.type
        channelName = other.channelName
        creatorId = other.creatorId
        memberCount = other.memberCount
        unreadMessageCount = other.unreadMessageCount
        isMuted = other.isMuted
        avatarUrls = other.avatarUrls
        users = other.users
        lastMessage = other.lastMessage
        createdAt = other.createdAt
        updatedAt = other.updatedAt
        lastMessageAt = other.lastMessageAt
    }

    override fun isEmpty() = id < 0L
}
