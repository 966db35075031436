package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A video shown in a space or bundle header in place of the header image.
 */
class HeaderVideoData : JsonData() {
    @SerializedName("type") @JvmField var type: String = ""
    @SerializedName("url") @JvmField var url: String = ""

    override fun isEmpty() = url.isBlank()
}
