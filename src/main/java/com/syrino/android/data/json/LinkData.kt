package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A link the server resolved, e.g. the in-app target of a shortened deep link.
 */
class LinkData : JsonData() {
    @SerializedName("link") @JvmField var link: String = ""

    override fun isEmpty() = link.isBlank()
}
