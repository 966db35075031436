package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One entry of a menu a web page asks the app to show; href is reported back when picked.
 */
class JSMenuItemData : JsonData() {
    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("text") @JvmField var text: String = ""
    @SerializedName("href") @JvmField var href: String? = null

    override fun isEmpty() = text.isBlank()
}
