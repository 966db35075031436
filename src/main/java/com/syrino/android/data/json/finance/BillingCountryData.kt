package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A country that billing addresses may use; the server marks the one guessed for the user as
 * current.
 */
class BillingCountryData : JsonData() {
    @SerializedName("code") @JvmField var countryCode: String = ""
    @SerializedName("name") @JvmField var countryName: String = ""
    @SerializedName("is_current") @JvmField var isCurrent: Boolean = false
    @SerializedName("has_exemption_tax_id") @JvmField var hasExemptionTaxId: Boolean = false

    override fun isEmpty() = countryCode.isBlank()
}
