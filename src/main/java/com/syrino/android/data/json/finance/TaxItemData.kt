/*
 * One tax line from JSON; amount defaults to -1, and emptiness depends on the name alone, not on
 * amount or currency.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class TaxItemData : JsonData() {
    @SerializedName("name") @JvmField var name = ""
    @SerializedName("amount") @JvmField var amount = -1
    @SerializedName("currency") @JvmField var currency = ""

    override fun isEmpty(): Boolean = name.isBlank()
}
