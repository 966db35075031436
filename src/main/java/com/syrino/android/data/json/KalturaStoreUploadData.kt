package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The video asset the server made from a finished Kaltura upload.
 */
class KalturaStoreUploadData : JsonData() {
    @SerializedName("asset_id") @JvmField var assetId: Long = -1L
    @SerializedName("video_url") @JvmField var videoUrl: String = ""
    @SerializedName("status") @JvmField var status: String = ""

    override fun isEmpty() = assetId < 0L
}
