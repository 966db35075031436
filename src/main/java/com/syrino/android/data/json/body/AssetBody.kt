package com.syrino.android.data.json.body

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.io.ByteArrayOutputStream

/**
 * An image sent inline in a request: the file name and the picture as a base64 JPEG data URI.
 */
class AssetBody(
    @SerializedName("file_name") val fileName: String,
    bitmap: Bitmap?
) {
    @SerializedName("data")
    val data: String? = bitmap?.let { encode(it) }

    companion object {
        private const val JPEG_QUALITY = 90

        @JvmStatic
        fun encode(bitmap: Bitmap): String {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
            return "data:image/jpeg;base64," + Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        }
    }
}
