package com.syrino.android.features.search.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A hashtag a space highlights, offered as a search suggestion.
 */
class HighlightedHashtagData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("text") @JvmField var text: String = ""

    override fun isEmpty() = text.isBlank()
}
