package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * Request body recording how far a video of a post was watched.
 */
data class VideoProgressBody(
    @SerializedName("video_tracking_id")
    val videoTrackingId: Int,
    @SerializedName("percentage_watched")
    val percentageWatched: Int,
    @SerializedName("position_seconds")
    val positionSeconds: Int
)
