/*
 * Gson payload holding an optional JSON data element and an optional link. Callers can test isData
 * or isLink, then read the values through asDataJson and asLink with their fallbacks.
 */
package com.syrino.android.data.json.webui

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField
import kotlin.jvm.JvmName
import kotlin.jvm.JvmOverloads

class JSReturnToAppData : JsonData()
{
    fun asDataJson(): String
    {
        // Falls back to an empty JSON object when there is no payload or it is JSON null
        return if (data?.isJsonNull?.not() ?: false) data.toString()
        else JsonObject().toString()
    }

    @JvmOverloads
    fun asLink(fallback: String = ""): String
    {
        return link ?: fallback
    }

    @JvmName("isData")
    fun isData(): Boolean = data != null
    @JvmName("isLink")
    fun isLink(): Boolean = link != null

    /**
     * A data field holding JsonNull still counts as present here and in isData, while asDataJson
     * turns it into an empty object.
     */
    override fun isEmpty(): Boolean
        = link == null && data == null

    @SerializedName("data")
    @JvmField
    var data: JsonElement? = null

    @SerializedName("link")
    @JvmField
    var link: String? = null
}
