package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A category that can be picked from a list (id and label).
 */
class SelectableCategoryData : JsonData() {
    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("text") @JvmField var text: String = ""

    override fun isEmpty() = id.isBlank()
}
