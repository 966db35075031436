package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A yes/no question a web page asks the app to show.
 */
class JSConfirmDialogData : JsonData() {
    @SerializedName("title") @JvmField var title: String = ""
    @SerializedName("message") @JvmField var message: String = ""
    @SerializedName("confirm_title") @JvmField var confirmTitle: String = ""
    @SerializedName("reject_title") @JvmField var rejectTitle: String = ""

    override fun isEmpty() = title.isBlank() && message.isBlank()
}
