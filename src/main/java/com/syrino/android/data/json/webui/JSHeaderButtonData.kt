package com.syrino.android.data.json.webui

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A change a web page asks for to the header's right button: a new label or a new icon.
 */
class JSHeaderButtonData : JsonData() {
    @SerializedName("text") @JvmField var text: String? = null
    // One of the JSIcon names.
    @SerializedName("icon") @JvmField var icon: String? = null

    @get:DrawableRes
    val iconResource: Int get() = JSIcon.getResourceId(icon ?: JSIcon.NONE)

    fun hasTextUpdate(): Boolean = text != null
    fun hasIconUpdate(): Boolean = icon != null

    override fun isEmpty() = text == null && icon == null
}
