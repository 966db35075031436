package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A toast a web page asks the app to show, with its style.
 */
class JSToastData : JsonData() {
    @SerializedName("message") @JvmField var message: String = ""
    @SerializedName("type") @JvmField var type: String = ""

    override fun isEmpty() = message.isBlank()
}
