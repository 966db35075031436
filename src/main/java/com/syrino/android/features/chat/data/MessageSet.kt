package com.syrino.android.features.chat.data

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.extensions.parseAsISO8601
import kotlin.math.abs

class MessageSet : Iterable<ChatMessageData> {
    private val messages = ArrayList<ChatMessageData>()

    companion object {
        fun create(firstMessage: ChatMessageData): MessageSet {
            val set = MessageSet()
            set.add(firstMessage)
            return set
        }
    }

    // Ensures messages are in increasing order
    fun add(message: ChatMessageData) {
        // Scans for the first message newer than the new one; within the same second the id
        // decides, so a later message goes after an earlier one whichever arrives first (a
        // realtime message after the loaded ones, a fetched older page before them). With no
        // match it is appended. An empty set gives the range 0..-1, which appends at index 0.
        val lastIndex = messages.size - 1
        val targetIndex = (0..lastIndex).firstOrNull {
            messages[it].createdAtEpoch > message.createdAtEpoch ||
                (messages[it].createdAtEpoch == message.createdAtEpoch && messages[it].id > message.id)
        } ?: lastIndex + 1

        messages.add(targetIndex, message)
    }

    fun getMessage(index: Int): ChatMessageData {
        return messages[index]
    }

    fun hasMessage(messageId: Long): Boolean {
        return messages.any { it.id == messageId }
    }

    fun removeMessage(messageId: Long): Boolean {
        return messages.removeAll { it.id == messageId }
    }

    // Will split off messages that have a timestamp equal or later to the provided one
    fun splitFrom(timestamp: Long): MessageSet {
        // "similar" holds messages at or after the timestamp, "diverged" the earlier ones;
        // partition keeps their sorted order.
        val (similar, diverged) = messages.partition { it.createdAtEpoch >= timestamp }

        // When nothing is earlier than the timestamp, this set stays whole and an empty set is
        // returned.
        if (diverged.isEmpty()) return MessageSet()

        // Keep only the earlier messages in this set
        messages.apply {
            clear()
            addAll(diverged)
        }

        return MessageSet().apply { this.messages.addAll(similar) }
    }

    fun isEmpty() = messages.isEmpty()

    fun exceedsSeparatorThreshold(otherSet: MessageSet?): Boolean {
        if (otherSet == null) return false
        // Compares the gap between this set's last message and the other set's first message
        // against the configured separator seconds.
        val diff = abs(otherSet.firstMessage.getAgeInSeconds() - lastMessage.getAgeInSeconds())
        return diff > AppConfig.chatSeparatorSeconds
    }

    /**
     * Throws on an empty set; the first-message accessors below assume at least one message.
     */
    val creator: MemberData get() = messages.first().user

    val creatorId get() = messages.first().creatorId

    val createdAt get() = messages.first().createdAt

    val firstMessage get() = messages.first()

    val firstMessageId get() = firstMessage.id

    val firstMessageEpoch get() = firstMessage.createdAt.parseAsISO8601().toEpochSecond()

    val lastMessage get() = messages.last()

    val lastMessageId get() = lastMessage.id

    val lastMessageEpoch get() = lastMessage.createdAt.parseAsISO8601().toEpochSecond()

    val count get() = messages.size

    override fun iterator(): Iterator<ChatMessageData> = object : Iterator<ChatMessageData> {
        var index = 0
        override fun hasNext() = index < messages.size
        // Reads the live list, so changes made while iterating are seen, not rejected.
        override fun next() = messages[index++]
    }
}
