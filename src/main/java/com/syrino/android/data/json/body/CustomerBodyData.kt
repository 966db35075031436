/*
 * Assembles a customer update body from a billing address, an optional card and an optional tax
 * id.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.payments.data.BillingAddress

class CustomerBodyData {
    @SerializedName("billing_address")
    var billingAddress: BillingAddressBodyData? = null
    @SerializedName("card")
    var card: CardBodyData? = null
    @SerializedName("tax_id")
    var taxId: String? = null

    companion object {
        fun create(billingAddress: BillingAddress, card: CardBodyData? = null, taxId: String? = null)
                : CustomerBodyData = CustomerBodyData().apply {
            // The domain address is converted through BillingAddressBodyData so it serializes
            // under that class's keys; card and taxId default to null.
            this.billingAddress = BillingAddressBodyData.createFromBillingAddress(billingAddress)
            this.card = card
            this.taxId = taxId
        }
    }
}
