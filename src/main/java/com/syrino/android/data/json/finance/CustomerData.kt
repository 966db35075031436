/*
 * Holds the paying customer as Gson parses it: an id, a saved card, a nested billing address and a
 * tax id. Every field starts at an empty default, so a missing key leaves a blank value rather
 * than null. The isEmpty overrides turn those blanks into the hasCard and hasBillingAddress
 * checks.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.payments.data.BillingAddress

/**
 * The paying customer: the saved card, billing address and tax id.
 */
class CustomerData : JsonData() {

    /**
     * The billing address as the server stores it (same keys as the address sent up).
     */
    class BillingAddressData : JsonData() {
        @SerializedName("line1") @JvmField var addressLine1: String = ""
        @SerializedName("line2") @JvmField var addressLine2: String = ""
        @SerializedName("city") @JvmField var addressCity: String = ""
        @SerializedName("state") @JvmField var addressState: String = ""
        @SerializedName("postal_code") @JvmField var addressZip: String = ""
        @SerializedName("country") @JvmField var addressCountry: BillingCountryData = BillingCountryData()

        /**
         * The address counts as empty only when both zip and country are missing; street or city
         * lines alone do not make it present.
         */
        override fun isEmpty() = addressZip.isBlank() && addressCountry.isEmpty()
    }

    @SerializedName("id") @JvmField var id: String = ""
    @SerializedName("card") @JvmField var card: CardData = CardData()
    @SerializedName("billing_address") @JvmField var billingAddress: BillingAddressData = BillingAddressData()
    @SerializedName("tax_id") @JvmField var taxId: String = ""

    /**
     * The JVM getter is renamed so it does not clash with the hasCard() function below.
     */
    val hasCard: Boolean @JvmName("hasCardValue") get() = !card.isEmpty()
    fun hasCard(): Boolean = hasCard

    val hasBillingAddress: Boolean get() = !billingAddress.isEmpty()

    fun withBillingAddress(): BillingAddress = BillingAddress.createFromCustomer(this)

    /**
     * A customer with a card but a blank id still counts as non-empty.
     */
    override fun isEmpty() = id.isBlank() && card.isEmpty()
}
