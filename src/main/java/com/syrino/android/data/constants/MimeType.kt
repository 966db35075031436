package com.syrino.android.data.constants

/**
 * MIME types the app checks for, and the checks used to pick pickers and video players.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class MimeType
{
    companion object
    {
        const val IMAGE_ANY = "image/*"
        const val VIDEO_ANY = "video/*"
        const val VIDEO_HLS = "application/x-mpegURL"
        const val VIDEO_HLS_APPLE = "application/vnd.apple.mpegurl"
        const val VIDEO_DASH = "application/dash+xml"

        // Matches on the top-level type, so "image/*" counts as an image type too.
        fun isImageType(type: String?): Boolean = type?.trim()?.startsWith("image/", ignoreCase = true) == true

        fun isVideoType(type: String?): Boolean = type?.trim()?.startsWith("video/", ignoreCase = true) == true

        fun isImageOrVideoType(type: String?): Boolean = isImageType(type) || isVideoType(type)

        fun isTypeVideoHLSCompatible(type: String?): Boolean =
            type.equals(VIDEO_HLS, ignoreCase = true) || type.equals(VIDEO_HLS_APPLE, ignoreCase = true)

        fun isTypeVideoDASHCompatible(type: String?): Boolean = type.equals(VIDEO_DASH, ignoreCase = true)
    }
}
