package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A comment on a post, or a reply to a comment, with its latest replies.
 */
class CommentData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("post_id") @JvmField var postId: Long = -1L
    @SerializedName("created_at") @JvmField var createdAt: String = ""
    @SerializedName("text") @JvmField var text: String = ""
    @SerializedName("link") @JvmField var link: String = ""
    @SerializedName("user") @JvmField var user: MemberData = MemberData()
    // -1 for a top-level comment, else the comment this replies to.
    @SerializedName("reply_to_id") @JvmField var replyToId: Long = -1L
    @SerializedName("image_id") @JvmField var imageId: Long = -1L
    @SerializedName("image_url") @JvmField var imageUrl: String = ""
    @SerializedName("files") @JvmField var files: MutableList<AssetData> = mutableListOf()
    @SerializedName("embedded_link") @JvmField var embeddedLink: EmbeddedLinkData = EmbeddedLinkData()
    @SerializedName("cheer_count") @JvmField var cheerCount: Int = 0
    @SerializedName("reply_count") @JvmField var replyCount: Int = 0
    @SerializedName("latest_replies") @JvmField var latestReplies: List<CommentData> = listOf()

    fun hasParent(): Boolean = replyToId > -1L

    override fun isEmpty() = id < 0L
}
