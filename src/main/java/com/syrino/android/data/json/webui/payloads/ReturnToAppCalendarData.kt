package com.syrino.android.data.json.webui.payloads

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * What the calendar web page hands back to the app: the event instance picked.
 */
class ReturnToAppCalendarData : JsonData() {
    @SerializedName("instance_index") @JvmField var instanceIndex: String = ""

    override fun isEmpty() = instanceIndex.isBlank()
}
