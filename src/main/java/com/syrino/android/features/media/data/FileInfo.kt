/*
 * Describes a file for media code by a nullable mime type, a full media type string, a parsed
 * OkHttp MediaType, and empty, image and video checks. The companion holds one shared empty
 * instance.
 */
package com.syrino.android.features.media.data

import app.media.types.FileTypeUtils

import okhttp3.MediaType

interface FileInfo
{
    //---------------------------------------------------------------------------------------
// region Members
    //---------------------------------------------------------------------------------------

    var mimeType: String?

    fun getFullMediaType(): String

    fun getMediaType(): MediaType?

    fun isEmpty(): Boolean

    fun isImage(): Boolean

    fun isVideo(): Boolean

// endregion
// region Base implementation
    //---------------------------------------------------------------------------------------
    companion object
    {
        /** Common instance of an empty file info. */
        val empty = object : FileInfo
        {
            // This is a var on a shared object, so a write here is seen by every user of
            // FileInfo.empty, while isEmpty still returns true.
            override var mimeType: String? = null

            override fun getFullMediaType(): String = FileTypeUtils.toMediaTypeString(this)

            override fun getMediaType(): MediaType? = FileTypeUtils.parseMediaType(this)

            override fun isEmpty(): Boolean = true

            override fun isImage(): Boolean = FileTypeUtils.isSupportedImage(this)

            override fun isVideo(): Boolean = FileTypeUtils.isSupportedVideo(this)
        }
    }
// endregion
}
