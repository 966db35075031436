/*
 * Gson-read header theme with a light flag and a raw color string; color parses that string into
 * an MNColor on every read, and isEmpty checks the parsed result.
 */
package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.JsonData

class JSHeaderThemeData : JsonData()
{
    @SerializedName("is_light")
    var isLight = false

    @SerializedName("color")
    private var _color = ""

    val color: MNColor
        get() = MNColor.fromString(_color)

    override fun isEmpty(): Boolean
        = color.isEmpty()
}
