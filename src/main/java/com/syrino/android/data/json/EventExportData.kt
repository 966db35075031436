/*
 * Holds the title, description and location text used when exporting an event. Only the title
 * decides emptiness, so a record with a description or location but a blank title still counts as
 * empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class EventExportData : JsonData()
{
    companion object
    {
        private const val JSON_EXPORT_TITLE = "export_title"
        private const val JSON_EXPORT_DESCRIPTION = "export_description"
        private const val JSON_EXPORT_LOCATION = "export_location"
    }

    @SerializedName(JSON_EXPORT_TITLE)
    @JvmField
    var exportTitle: String = ""

    @SerializedName(JSON_EXPORT_DESCRIPTION)
    @JvmField
    var exportDescription: String = ""

    @SerializedName(JSON_EXPORT_LOCATION)
    @JvmField
    var exportLocation: String = ""


    override fun isEmpty(): Boolean = exportTitle.isBlank()
}
