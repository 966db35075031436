package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Realtime notice that a space's feed changed: which space and post, and the member's last seen
 * feed ids.
 */
class FeedUpdateData : JsonData() {
    @SerializedName("space_id") @JvmField var spaceId: Long = -1L
    @SerializedName("space_type") @JvmField var spaceType: String = ""
    @SerializedName("post_id") @JvmField var postId: Long = -1L
    @SerializedName("creator_id") @JvmField var creatorId: Long = -1L
    @SerializedName("post_type") @JvmField var postType: String = ""
    @SerializedName("status") @JvmField var status: String = ""
    @SerializedName("external_asset_id") @JvmField var externalAssetId: Long = -1L
    @SerializedName("has_new_coursework") @JvmField var hasNewCoursework: Boolean = false
    @SerializedName("last_seen_feed_ids") @JvmField var lastSeenFeedIds: List<String> = emptyList()

    override fun isEmpty() = spaceId < 0L
}
