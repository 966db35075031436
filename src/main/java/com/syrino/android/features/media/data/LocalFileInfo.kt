/*
 * Builds a parcelable description of a local file from a content URI, from an asset or from plain
 * values, and answers what kind of media the file is. fromUri reads the display name and mime type
 * from the content resolver and falls back to the URI's own mime type. It rejects a file whose
 * type is missing or does not parse, and it finishes through create like the other builders. Type
 * questions pass this object to FileTypeUtils, and getImageAspectRatio adds the dimensions read
 * from the uri.
 */
package com.syrino.android.features.media.data

import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Size
import android.webkit.MimeTypeMap

import androidx.compose.runtime.internal.StabilityInferred

import app.media.types.FileTypeUtils

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getDimensionsFromUri
import com.syrino.android.extensions.getMimeType
import com.syrino.android.extensions.isNull
import com.syrino.android.presenters.utils.MathUtil

import kotlinx.android.parcel.Parcelize

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

import timber.log.Timber

@StabilityInferred(parameters = 0)
@Parcelize
class LocalFileInfo(
    //---------------------------------------------------------------------------------------
// region Members
    //---------------------------------------------------------------------------------------

    override var mimeType: String?,
    var filename: String,
    var uri: Uri? = null
) : FileInfo, Parcelable
{
//endregion
// region Object lifecycle
//---------------------------------------------------------------------------------------

    companion object
    {
        /**
         * Creates a LocalFileInfo from [fileUri], or returns null if no valid mime type is found.
         */
        @JvmStatic
        fun fromUri(fileUri: Uri): LocalFileInfo?
        {
            Timber.d("Creating LocalFileInfo for '$fileUri'")

            // Both start empty, so a null query result or a cursor with no rows falls through to
            // the blank checks below.
            var filename = String.empty()
            var mimeType = String.empty()

            // Only the display name and mime type columns are requested, with no selection or
            // sort, and only the first row is read.
            MBApplication.getContext().contentResolver.query(
                fileUri,
                arrayOf(
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE
                ),
                null,
                null,
                null
            )?.use { cursor ->
                val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // getColumnIndex gives -1 when the provider has no such column, which is checked
                // before the mime type is read.
                val mimeTypeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                if (cursor.moveToFirst())
                {
                    filename = cursor.getString(displayNameIndex)
                    val extension = MimeTypeMap.getFileExtensionFromUrl(filename)
                    // When the extension is exactly heic, image/heic replaces the provider's
                    // value. Any other name, including one with no extension, reads the mime
                    // column if it exists.
                    if (extension.isNotBlank() && extension == "heic")
                    {
                        mimeType = "image/heic"
                    }
                    else if (mimeTypeIndex >= 0)
                    {
                        mimeType = cursor.getString(mimeTypeIndex)
                    }
                }
                cursor.close()
            }

            // If the provider gives no mime type, the one getMimeType derives from the URI is
            // used. If that is also blank, null is returned.
            if (mimeType.isBlank()) mimeType = fileUri.getMimeType()
            if (mimeType.isBlank())
            {
                Timber.d("No mime type found for file")
                return null
            }

            // toMediaTypeOrNull returns null for text that is not type/subtype, so a value such as
            // "jpeg" with no slash is rejected.
            val type = mimeType.toMediaTypeOrNull()
            if (type != null)
            {
                if (filename.isBlank())
                {
                    // With no display name, the subtype names the file, so image/png becomes
                    // file.png.
                    filename = "file.${type.subtype}"
                }

                val info = create(mimeType, filename, fileUri)
                Timber.d("Got local file info from URI '$fileUri' : $info")

                return info
            }
            else
            {
                Timber.d("Couldn't parse '$mimeType' into a valid MediaType")
                return null
            }
        }

        /**
         * Create a new instance of LocalFileInfo.
         *
         * @param mimeType     The mime type, e.g. "image/jpeg".
         * @param filename     The filename attached to the image.
         * @param uri          The local URI where the image is located.
         */
        fun create(
            mimeType: String?,
            filename: String,
            uri: Uri? = null
        ): LocalFileInfo
        {
            return LocalFileInfo(mimeType, filename, uri)
        }

        /**
         * Create a new instance of LocalFileInfo from an existing asset.
         */
        fun fromAsset(asset: AssetData): LocalFileInfo
        {
            // Only the mime type and name are taken and uri stays null, so getImageAspectRatio
            // returns null for a supported image built this way.
            return create(asset.mimeType, asset.name)
        }
    }

// endregion
// region DataClass overrides
//---------------------------------------------------------------------------------------

    override fun toString(): String
    {
        return """LocalFileInfo{ 
            mMimeType=$mimeType,
            mFilename='$filename',
            mUri=$uri'}""".trimIndent()
    }

// endregion
// region Logic
//---------------------------------------------------------------------------------------

    /**
     * Convert this object into an [AssetData].
     */
    fun toAssetData(): AssetData = AssetData().let {
        // Only the filename is copied; the mime type and uri are not carried over.
        it.name = filename
        return@let it
    }

// endregion
// region Info
//---------------------------------------------------------------------------------------

    /** Returns the image's aspect ratio. This will be -1 if it isn't a supported image type, or null if we
     * were unable to get the image dimensions.
     */
    fun getImageAspectRatio(): Float?
    {
        // Non-images give -1, which tells them apart from a failed dimension lookup, which gives
        // null.
        if (!isImage()) return -1f

        // A null uri, or dimensions that getDimensionsFromUri cannot read, makes this return null.
        val size = (if (FileTypeUtils.isSupportedImage(this)) uri?.getDimensionsFromUri() else Size(
                0,
                0
        )) ?: return null

        return MathUtil.getRatioFromHeight(size.width, size.height)
    }

    override fun getFullMediaType(): String
    {
        return FileTypeUtils.toMediaTypeString(this)
    }

    override fun getMediaType(): MediaType?
    {
        return FileTypeUtils.parseMediaType(this)
    }

    override fun isEmpty(): Boolean
    {
        // The file counts as empty when FileTypeUtils cannot produce a MediaType for it.
        return getMediaType().isNull() || filename.isNull()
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
