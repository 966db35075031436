package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A menu of several entries a web page asks the app to show.
 */
class JSMultiItemMenuData : JsonData() {
    @SerializedName("title") @JvmField var title: String = ""
    @SerializedName("description") @JvmField var description: String = ""
    @SerializedName("allow_cancel") @JvmField var allowCancel: Boolean = true
    @SerializedName("items") @JvmField var items: List<JSMenuItemData> = emptyList()

    override fun isEmpty() = items.isEmpty()
}
