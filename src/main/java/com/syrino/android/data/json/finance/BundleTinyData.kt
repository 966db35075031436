package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The id and name of a bundle.
 */
open class BundleTinyData : JsonData() {
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("name") @JvmField var name: String = ""

    override fun isEmpty() = id < 0L
}
