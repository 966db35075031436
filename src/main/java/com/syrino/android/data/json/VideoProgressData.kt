package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * How far the member watched one video of a post.
 */
class VideoProgressData : JsonData() {
    @SerializedName("video_tracking_id") @JvmField var videoTrackingId: Int = -1
    @SerializedName("position_seconds") @JvmField var positionSeconds: Int = 0
    @SerializedName("percentage_watched") @JvmField var percentageWatched: Int = 0

    override fun isEmpty() = videoTrackingId < 0
}
