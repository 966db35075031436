package app.media

import app.media.types.FileTypeUtils
import com.syrino.android.features.media.data.LocalFileInfo

/** Checks on picked local files. */
object LocalFileChecks {
    /** A bitmap can be loaded from a supported image that has a content uri. */
    @JvmStatic
    fun canLoadBitmap(info: LocalFileInfo): Boolean = info.uri != null && FileTypeUtils.isSupportedImage(info)
}
