package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * How many members a "notify all members" post would reach.
 */
class NotifyAllData : JsonData() {
    @SerializedName("count") @JvmField var count: Int = 0

    override fun isEmpty() = count <= 0
}
