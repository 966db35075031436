/*
 * Holds card details for a payment method request, keyed by the method id with optional expiry and
 * cvc.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

class CardBodyData {
    @SerializedName("payment_method_id")
    @JvmField var paymentMethodId: String?
            = null
    @SerializedName("exp_month")
    @JvmField var expMonth: Int?
            = null
    @SerializedName("exp_year")
    @JvmField var expYear: Int?
            = null
    @SerializedName("cvc")
    @JvmField var cvc: Int?
            = null

    companion object {
        /**
         * Sets only the id and expiry and leaves cvc null; each expiry part defaults to null when
         * not passed.
         */
        fun createForCardEdit(paymentMethodId: String, expMonth: Int? = null, expYear: Int? = null)
                : CardBodyData = CardBodyData().apply {
            this.paymentMethodId = paymentMethodId
            this.expMonth = expMonth
            this.expYear = expYear
        }
    }
}
