package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.parseAsISO8601
import kotlin.math.abs

/**
 * One chat message of a conversation, from REST or the realtime channel.
 */
class ChatMessageData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("creator_id") @JvmField var creatorId: Long = -1L
    @SerializedName("type") @JvmField var type: String = ""
    @SerializedName("html_text") @JvmField var htmlText: String = ""
    @SerializedName("link") @JvmField var link: String = ""
    @SerializedName("thumbnail_url") @JvmField var thumbnailUrl: String = ""
    @SerializedName("file_name") @JvmField var fileName: String = ""
    @SerializedName("has_overflow") @JvmField var hasOverflow: Boolean = false
    @SerializedName("created_at") @JvmField var createdAt: String = ""
    @SerializedName("user") @JvmField var user: MemberData = MemberData()

    // Epoch seconds of createdAt; 0 when the message has no time.
    val createdAtEpoch: Long
        get() = if (createdAt.isBlank()) 0L else createdAt.parseAsISO8601().toEpochSecond()

    val isCurrentUser: Boolean
        get() = User.hasCurrent() && creatorId == User.current().id

    fun getAgeInSeconds(): Long = System.currentTimeMillis() / 1000L - createdAtEpoch

    // Messages further apart than the gap start a new message set.
    fun exceedsGapThreshold(other: ChatMessageData): Boolean =
        abs(createdAtEpoch - other.createdAtEpoch) > AppConfig.chatSetGapSeconds

    // Messages further apart than the separator get a time separator between them.
    fun exceedsSeparatorThreshold(other: ChatMessageData): Boolean =
        abs(createdAtEpoch - other.createdAtEpoch) > AppConfig.chatSeparatorSeconds

    override fun isEmpty() = id < 0L
}
