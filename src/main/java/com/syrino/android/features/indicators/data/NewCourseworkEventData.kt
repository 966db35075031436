package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Realtime notice that a space's course has new material.
 */
class NewCourseworkEventData : JsonData() {
    @SerializedName("space_id") @JvmField var spaceId: Long = -1L

    override fun isEmpty() = spaceId <= -1L
}
