package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The content type badge of a search hit ("Article", "Poll", ...).
 */
class TypeData : JsonData() {
    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("name") @JvmField var name: String = ""

    override fun isEmpty() = name.isBlank()
}
