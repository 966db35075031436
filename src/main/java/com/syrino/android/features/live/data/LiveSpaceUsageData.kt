package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * How much live time (engagement boost hours) the network has left, and the attendee cap.
 */
open class LiveSpaceUsageData : JsonData() {

    @SerializedName("remaining_hours")
    @JvmField
    var remainingHours: Double = -1.0

    @SerializedName("max_attendees")
    @JvmField
    var maxAttendees: Int = -1

    override fun isEmpty(): Boolean {
        return remainingHours < 0 && maxAttendees < 0
    }
}
