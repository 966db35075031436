package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * One invoice of a purchase: when it was issued and where to view it.
 */
class InvoiceData : JsonData() {
    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("invoiced_at") @JvmField var invoicedAt: String = ""
    @SerializedName("link") @JvmField var link: String = ""

    override fun isEmpty() = id.isBlank()
}
