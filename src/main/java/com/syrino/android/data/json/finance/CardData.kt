package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * The saved payment card of a customer; the id is the payment method id.
 */
class CardData : JsonData() {
    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("name") @JvmField var name: String = ""
    @SerializedName("brand") @JvmField var brand: String = ""
    @SerializedName("last4") @JvmField var last4: String = ""
    @SerializedName("exp_month") @JvmField var expMonth: Int = 0
    @SerializedName("exp_year") @JvmField var expYear: Int = 0

    override fun isEmpty() = id.isBlank()
}
