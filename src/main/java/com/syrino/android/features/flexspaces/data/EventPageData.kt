package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The Event page feature of a space: its id and publishing status.
 */
class EventPageData : JsonData() {
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("status")
    var status: String = ""

    override fun isEmpty() = id < 0
}
