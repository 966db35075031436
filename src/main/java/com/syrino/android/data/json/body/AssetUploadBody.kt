package com.syrino.android.data.json.body

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

/**
 * Request body of an asset upload: either the picture itself or the url to copy it from.
 */
class AssetUploadBody(
    @SerializedName("style") val style: String,
    bitmap: Bitmap?,
    sourceUrl: String,
    @SerializedName("input_type") val inputType: String?,
    @SerializedName("is_main_image") val isMainImage: Boolean
) {
    @SerializedName("data")
    val data: String? = bitmap?.let { AssetBody.encode(it) }

    // Left out when blank, so the server uses the inline picture.
    @SerializedName("source_url")
    val sourceUrl: String? = sourceUrl.ifBlank { null }
}
