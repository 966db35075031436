package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A network announcement: the message, who sent it and when, and the post it points to.
 */
class AnnouncementData : JsonData() {

    /**
     * The member who sent the announcement.
     */
    class CreatorData : JsonData() {
        @SerializedName("user_id") @JvmField var userId: Long = -1L
        @SerializedName("avatar_url") @JvmField var avatarUrl: String = ""

        override fun isEmpty() = userId < 0L
    }

    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("text") @JvmField var text: String = ""
    @SerializedName("created_at") @JvmField var createdAt: String = ""
    @SerializedName("creator") @JvmField var creator: CreatorData = CreatorData()
    @SerializedName("post") @JvmField var postData: PostData = PostData()

    override fun isEmpty() = id < 0L
}
