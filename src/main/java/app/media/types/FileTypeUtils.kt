package app.media.types


import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.features.media.data.FileInfo
import org.apache.commons.lang3.ArrayUtils

/**
 * Converts [FileInfo.mediaType] into a string in format "primaryType/subtype"
 * If there is no media type, returns a new empty string
 */
fun FileInfo.toMediaTypeString(): String {
    // Yields "" when mediaType is null, e.g. type "image" and subtype "png" give "image/png".
    return this.getMediaType()?.let { "${it.type}/${it.subtype}" } ?: ""
}

fun FileInfo.parseMediaType(): MediaType? {
    // Null when mimeType is null or cannot be parsed as a media type.
    return mimeType?.toMediaTypeOrNull()
}

fun FileInfo.isSupportedImage(): Boolean {
    // An exact match against the configured list is needed.
    return ArrayUtils.contains(AppConfig.getSupportedImageTypes(), getFullMediaType())
}

fun FileInfo.isSupportedVideo(): Boolean {
    return ArrayUtils.contains(AppConfig.getSupportedVideoTypes(), getFullMediaType())
}

/** Static access to the file type checks for callers that pass the file info. */
object FileTypeUtils {
    @JvmStatic
    fun toMediaTypeString(info: FileInfo): String = info.toMediaTypeString()

    @JvmStatic
    fun parseMediaType(info: FileInfo): MediaType? = info.parseMediaType()

    @JvmStatic
    fun getMimeType(info: FileInfo): String? = info.mimeType

    @JvmStatic
    fun isSupportedImage(info: FileInfo): Boolean = info.isSupportedImage()

    @JvmStatic
    fun isSupportedVideo(info: FileInfo): Boolean = info.isSupportedVideo()

    @JvmStatic
    fun isImage(info: FileInfo): Boolean = info.isSupportedImage()

    /** True for an image or video type that the network accepts. */
    @JvmStatic
    fun isSupported(info: FileInfo): Boolean = info.isSupportedImage() || info.isSupportedVideo()
}
