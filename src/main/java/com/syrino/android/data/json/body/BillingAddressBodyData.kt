/*
 * Converts a payments BillingAddress into the body the JSON layer sends, renaming its fields to
 * the keys line1, line2, city, state, postal_code and country.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.data.BillingAddress

class BillingAddressBodyData {
    @SerializedName("line1")
    @JvmField var addressLine1: String?
            = null
    @SerializedName("line2")
    @JvmField var addressLine2: String?
            = null
    @SerializedName("city")
    @JvmField var addressCity: String?
            = null
    @SerializedName("state")
    @JvmField var addressState: String?
            = null
    @SerializedName("postal_code")
    @JvmField var addressZip: String?
            = null
    @SerializedName("country")
    @JvmField var addressCountry: BillingCountryData?
            = null

    companion object {
        /**
         * Copies each of the six address fields one for one, so a null or blank source value
         * passes through unchanged; the country keeps its BillingCountryData type and is
         * serialized as a nested object rather than a plain string.
         */
        fun createFromBillingAddress(billingAddress: BillingAddress)
                : BillingAddressBodyData = BillingAddressBodyData().apply {
            this.addressLine1 = billingAddress.addressLinePrimary
            this.addressLine2 = billingAddress.addressLineSecondary
            this.addressCity = billingAddress.city
            this.addressState = billingAddress.state
            this.addressZip = billingAddress.zipCode
            this.addressCountry = billingAddress.country
        }
    }
}
