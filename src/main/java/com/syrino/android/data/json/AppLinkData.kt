package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * A search hit that points at a screen of the app (e.g. a settings page) by link.
 */
class AppLinkData : JsonData() {
    @SerializedName("title") @JvmField var title: String = ""
    @SerializedName("link") @JvmField var link: String = ""

    override fun isEmpty() = link.isBlank()
}
