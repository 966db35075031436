/*
 * Extension functions on Uri that decode contact photos and image bounds, resolve mime types and
 * measure file sizes through the content resolver. contactToBitmap and getDimensionsFromUri both
 * use a bounds-only BitmapFactory decode, which reads the size without allocating pixels.
 * getMimeType asks the resolver first and falls back to a string-based lookup; isVideo builds on
 * it. targetFileSize opens a descriptor to check the file is non-empty before choosing how to
 * report its size by scheme.
 */
package com.syrino.android.extensions

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import android.provider.OpenableColumns
import android.util.Size
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.MimeType
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.models.utils.images.ImgUtil
import java.io.FileNotFoundException
import timber.log.Timber

/**
 * Retrieves a Bitmap from the contact associated with this Uri.
 * The Bitmap image will be downsampled to fit within the width and height
 * specified
 */
fun Uri.contactToBitmap(context: Context, width: Int, height: Int): Bitmap? {
    val contactUri: Uri = this
    // A null cursor yields null; the projection holds only the PHOTO column, so it is read at
    // index 0 below.
    val cursor = context.contentResolver.query(
            contactUri,
            arrayOf(ContactsContract.CommonDataKinds.Photo.PHOTO),
            null,
            null,
            null) ?: return null

    cursor.use {
        if (it.moveToFirst()) {
            // A row with no photo blob returns null rather than decoding empty data.
            val data = it.getBlob(0) ?: return null
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // This first pass fills only outWidth and outHeight, which calculateInSampleSize needs
            // to pick the downsampling factor.
            BitmapFactory.decodeByteArray(data, 0, data.size, options)
            options.inSampleSize = ImgUtil.calculateInSampleSize(options, width, height)
            // This must be reset before the second decode, or it would again return no bitmap.
            options.inJustDecodeBounds = false

            return BitmapFactory.decodeByteArray(data, 0, data.size, options)

        } else {
            return null
        }
    }
}

fun Uri.getDimensionsFromUri(): Size {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    // Zeroed so that when no descriptor opens, the result is Size(0, 0).
    options.outWidth = 0
    options.outHeight = 0
    val fd = AssetHandler.openFileDescriptor(this)
    if (fd != null) {
        try {
            BitmapFactory.decodeFileDescriptor(fd.fileDescriptor, null, options)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        } finally {
            // Closed in finally, so the descriptor is released even when decoding throws.
            fd.close()
        }
    }
    return Size(options.outWidth, options.outHeight)
}

@JvmOverloads
fun Uri.getMimeType(fallbackType: String = "*/*"): String {
    val contentResolver = MBApplication.getContext().contentResolver
    val contentType = contentResolver.getType(this)
    // A null or blank resolver type falls back to matching on the Uri text, returning fallbackType
    // when that also fails.
    if (contentType == null || contentType.isBlank()) {
        val uriString = this.toString()
        return uriString.getMimeType(fallbackType)
    } else {
        Timber.d("Got mime type from Uri: '$this', mime type: '$contentType")
    }
    return contentType
}

fun Uri.targetFileSize(contentResolver: ContentResolver): Long {
    val uri = this
    val fileSize = try {
        // A null descriptor and FileNotFoundException both become -1.
        val fd = contentResolver.openAssetFileDescriptor(uri, AssetHandler.FILE_READ_ONLY_MODE)
        fd?.use {
            it.length
        } ?: -1L
    } catch (e: FileNotFoundException) {
        -1L
    }

    // if uri has an invalid or missing path, return early
    if (fileSize <= 0) {
        // Zero length counts as invalid too, so an empty file gives -1 for every scheme.
        Timber.w("URI '$uri' pointed to an empty or invalid file")
        return -1L
    }

    // if the scheme is a content scheme, query the resolver for the file size
    if (uri.scheme.equals(ContentResolver.SCHEME_CONTENT, ignoreCase = false)) {
        // For content Uris the provider's SIZE column is returned instead of the descriptor
        // length.
        val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
        val fileSizeCursor = cursor?.use { tempCursor ->
            val fileSizeIndex = tempCursor.getColumnIndex(OpenableColumns.SIZE)
            if (fileSizeIndex == -1) {
                // use is inline, so this returns from targetFileSize itself and the cursor is
                // still closed.
                return -1L
            }
            // The result is ignored; on an empty cursor getLong throws, and the catch turns that
            // into -1.
            tempCursor.moveToFirst()

            try {
                tempCursor.getLong(fileSizeIndex)
            } catch (throwable: Throwable) {
                -1L
            }
        }

        // A null cursor also gives -1.
        return fileSizeCursor ?: -1
    }

    // if scheme is a file scheme, then we have already checked for validity above
    if (uri.scheme.equals(ContentResolver.SCHEME_FILE, ignoreCase = false) && fileSize >= 0L) {
        // For file Uris the descriptor length is the answer.
        return fileSize
    }

    // Any other scheme yields -1 even when the descriptor had a length.
    return -1
}

fun Uri.isVideo(): Boolean {
    // Uses the default fallback, so an unresolvable type is not treated as video.
    return MimeType.isVideoType(this.getMimeType())
}
