package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

/**
 * Realtime payload naming a live space whose broadcast started or stopped.
 */
open class LiveVideoUpdateData : JsonData() {

    @SerializedName("id")
    @JvmField
    var id: Long = -1

    override fun isEmpty(): Boolean {
        return id <= -1L
    }
}
