/*
 * Holds one notification as Gson fills it; copyFrom overwrites all six fields in place from
 * another instance, and isEmpty treats a record without a non-negative id as absent.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * One activity notification of the member, with the link it opens.
 */
class NotificationData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("text") @JvmField var text: String = ""
    @SerializedName("avatar_url") @JvmField var avatarUrl: String = ""
    @SerializedName("link") @JvmField var link: String = ""
    @SerializedName("last_activity_at") @JvmField var lastActivityAt: String = ""
    @SerializedName("is_read") @JvmField var isRead: Boolean = false

    fun copyFrom(other: NotificationData) {
        id = other.id
        text = other.text
        avatarUrl = other.avatarUrl
        link = other.link
        lastActivityAt = other.lastActivityAt
        isRead = other.isRead
    }

    /**
     * The -1 default marks a notification sent without an id.
     */
    override fun isEmpty() = id < 0L
}
