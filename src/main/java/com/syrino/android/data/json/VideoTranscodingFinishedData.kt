/*
 * Carries the space, post and asset ids with their statuses after a video is transcoded;
 * VideoThumbnailCapturedData reuses these fields and overrides isEmpty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * Realtime notice that an uploaded video finished transcoding, with the new post and asset state.
 */
open class VideoTranscodingFinishedData : JsonData() {
    @SerializedName("space_id") @JvmField var spaceId: Long = -1L
    @SerializedName("space_type") @JvmField var spaceType: String = ""
    @SerializedName("post_id") @JvmField var postId: Long = -1L
    @SerializedName("post_status") @JvmField var postStatus: String = ""
    @SerializedName("asset_id") @JvmField var assetId: Long = -1L
    @SerializedName("asset_status") @JvmField var assetStatus: String = ""
    @SerializedName("external_asset_id") @JvmField var externalAssetId: Long = -1L
    @SerializedName("thumbnail_asset_id") @JvmField var thumbnailAssetId: Long = -1L
    @SerializedName("thumbnail_url") @JvmField var thumbnailUrl: String = ""

    /**
     * Empty only when neither the asset id nor the external asset id was sent; either one alone
     * keeps the notice, and both default to -1.
     */
    override fun isEmpty() = assetId < 0L && externalAssetId < 0L
}
