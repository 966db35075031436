package com.syrino.android.features.media.data

import androidx.compose.runtime.internal.StabilityInferred

import app.media.types.FileTypeUtils

import com.syrino.android.extensions.empty

import okhttp3.MediaType

import timber.log.Timber

@StabilityInferred(parameters = 0)
class ExternalFileInfo : FileInfo
{
    // region Object lifecycle
    companion object
    {
        /**
         * Create a new instance of ExternalFileInfo.
         *
         * @param mimeType     The mime type, e.g. "image/jpeg".
         * @param sourceUrl    The URL the file comes from.
         * @param inputType    The input type.
         */
        fun create(mimeType: String?, sourceUrl: String, inputType: String? = null): ExternalFileInfo
        {
            // Both the mime type and input type may be null; only sourceUrl is needed for the info
            // to count as non-empty.
            val externalFileInfo = ExternalFileInfo()
            externalFileInfo.mimeType = mimeType
            externalFileInfo.sourceUrl = sourceUrl
            externalFileInfo.inputType = inputType

            Timber.d("Creating ExternalFileInfo for '$sourceUrl'")

            return externalFileInfo
        }
    }
    // endregion

    // region Members
    override var mimeType: String? = null
    var sourceUrl: String = String.empty()
    var inputType: String? = null
    // endregion

    // region Logic
    override fun toString(): String
    {
        // The trailing quote and brace are written literally into the output.
        return """ExternalFileInfo{ 
            mimeType=$mimeType,
            sourceUrl=$sourceUrl,
            inputType=$inputType,'}""".trimIndent()
    }
    // endregion

// region Info
    override fun getFullMediaType(): String
    {
        // Type checks are delegated to FileTypeUtils, which reads this object's mime type.
        return FileTypeUtils.toMediaTypeString(this)
    }

    override fun getMediaType(): MediaType?
    {
        return FileTypeUtils.parseMediaType(this)
    }

    override fun isEmpty(): Boolean
    {
        // Emptiness depends only on the URL; a null mime type still counts as a non-empty file.
        return sourceUrl.isBlank()
    }

    override fun isImage(): Boolean
    {
        return FileTypeUtils.isSupportedImage(this)
    }

    override fun isVideo(): Boolean
    {
        return FileTypeUtils.isSupportedVideo(this)
    }
// endregion
}
