package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The streaming address of a restricted video, resolved for the signed-in member.
 */
class RestrictedAccessVideoData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("streaming_url") @JvmField var streamingUrl: String = ""
    @SerializedName("streaming_mime_type") @JvmField var streamingMimeType: String = ""

    override fun isEmpty() = streamingUrl.isBlank()
}
