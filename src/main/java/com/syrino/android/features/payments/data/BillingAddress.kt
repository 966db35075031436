/*
 * Holds a mutable, serializable billing address and grades how complete it is. A partial address
 * needs a non-blank zip code and a non-empty country, and a full one also needs the primary
 * address line and city; isAtLeastLevel compares that grade against a required level. Companion
 * factories build blank, zip-and-country-only or customer-derived addresses, and clear() resets an
 * existing instance in place.
 */
package com.syrino.android.features.payments.data

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.extensions.joinNotBlankToCommaSeparatedString
import java.io.Serializable
import org.apache.commons.lang3.StringUtils

@StabilityInferred(parameters = 0)
data class BillingAddress(
    var addressLinePrimary: String,
    var addressLineSecondary: String = "",
    var city: String,
    var state: String = "",
    var zipCode: String,
    var country: BillingCountryData,
    var taxId: String = ""
) : Serializable {

    val countryCode: String get() = country.countryCode
    val countryName: String get() = country.countryName

    /**
     * True only when every text field is blank and the country also reports empty, so a chosen
     * country alone keeps this false.
     */
    val isEmpty: Boolean
        get() = StringUtils.isAllBlank(addressLinePrimary, addressLineSecondary, city, state, zipCode, taxId)
                && country.isEmpty

    val isPartial: Boolean get() = !StringUtils.isBlank(zipCode) && country.isNotEmpty
    val isFull: Boolean get() = this.isPartial && StringUtils.isNoneBlank(addressLinePrimary, city) && country.isNotEmpty
    val isNotEmpty: Boolean get() = !this.isEmpty

    // Levels: 2 = full, 1 = partial, 0 = none
    val level: Int get() = if (this.isFull) 2 else if (this.isPartial) 1 else 0

    val countryHasTaxExemption: Boolean
        get() = country.hasExemptionTaxId

    fun clear() {
        addressLinePrimary = ""
        addressLineSecondary = ""
        city = ""
        state = ""
        zipCode = ""
        country = BillingCountryData()
        taxId = ""
    }

    /**
     * Level 0 always passes, level 2 needs a full address, and any other level passes with a
     * partial one. Example: zip 10115 with a country but no city is partial, so level 1 passes and
     * level 2 fails.
     */
    fun isAtLeastLevel(level: Int): Boolean =
        this.isFull || (this.isPartial && level != 2) || level == 0

    fun toDisplayString(): String =
        joinNotBlankToCommaSeparatedString(addressLinePrimary, addressLineSecondary, city, state, zipCode, countryName)

    override fun toString(): String =
        "BillingAddress(addressLinePrimary='$addressLinePrimary', addressLineSecondary='$addressLineSecondary', " +
                "city='$city', state='$state', zipCode='$zipCode', country=${country.toDebugString()}, taxId='$taxId')"

    companion object {
        fun empty(): BillingAddress =
            BillingAddress("", "", "", "", "", BillingCountryData())

        fun createPartial(zipCode: String, country: BillingCountryData): BillingAddress =
            BillingAddress("", "", "", "", zipCode, country)

        /**
         * Falls back to empty() when the customer has no billing address, which leaves taxId
         * blank.
         */
        fun createFromCustomer(customerData: CustomerData): BillingAddress =
            if (customerData.hasBillingAddress) {
                with(customerData.billingAddress) {
                    BillingAddress(
                        addressLine1, addressLine2,
                        addressCity, addressState, addressZip, addressCountry, customerData.taxId
                    )
                }
            } else empty()
    }
}
