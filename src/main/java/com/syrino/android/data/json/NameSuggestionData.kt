package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A network name the server suggests while someone creates a network.
 */
class NameSuggestionData : JsonData() {
    @SerializedName("name") @JvmField var name: String = ""

    override fun isEmpty() = name.isBlank()
}
