package com.syrino.android.data.json.gif

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One GIF of a GIF search (Tenor format): each media entry holds the full "gif" and the small
 * "tinygif" rendition, with their urls and [width, height].
 */
class GifData : JsonData() {

    class MediaFormatData : JsonData() {
        @SerializedName("url") @JvmField var url: String = ""
        @SerializedName("dims") @JvmField var dims: List<Int> = emptyList()

        val width: Int get() = dims.getOrElse(0) { 0 }
        val height: Int get() = dims.getOrElse(1) { 0 }

        override fun isEmpty() = url.isBlank()
    }

    class MediaData : JsonData() {
        @SerializedName("gif") @JvmField var gif: MediaFormatData = MediaFormatData()
        @SerializedName("tinygif") @JvmField var tinyGif: MediaFormatData = MediaFormatData()

        override fun isEmpty() = gif.isEmpty()
    }

    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("media") @JvmField var media: List<MediaData> = emptyList()

    private val firstMedia: MediaData get() = media.firstOrNull() ?: MediaData()
    // The small rendition, falling back to the full one.
    private val preview: MediaFormatData get() = firstMedia.tinyGif.takeIf { it.isNotEmpty() } ?: firstMedia.gif

    val originalUrl: String get() = firstMedia.gif.url
    val originalWidth: Int get() = firstMedia.gif.width
    val originalHeight: Int get() = firstMedia.gif.height
    val previewUrl: String get() = preview.url
    val previewWidth: Int get() = preview.width
    val previewHeight: Int get() = preview.height

    override fun isEmpty() = id.isBlank()
}
