package com.syrino.android.data.json.gif

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One page of a GIF search (Tenor format) with the cursor of the next page.
 */
class TenorGifData : JsonData() {
    @SerializedName("results") @JvmField var items: List<GifData> = emptyList()
    @SerializedName("next") @JvmField var nextPage: String = ""

    override fun isEmpty() = items.isEmpty()
}
