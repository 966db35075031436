package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The answer to a purchase: whether the card needs extra authentication, and the payment intent
 * to confirm when it does.
 */
class PaymentResponseData : JsonData() {
    @SerializedName("requires_action") @JvmField var requiresAction: Boolean = false
    // "payment_intent" or "setup_intent".
    @SerializedName("intent_type") @JvmField var intentType: String? = null
    @SerializedName("confirmation_method") @JvmField var confirmationMethod: String? = null
    @SerializedName("intent_client_secret") @JvmField var clientSecret: String = ""
    @SerializedName("payment_method_id") @JvmField var paymentMethodId: String? = null
    @SerializedName("bundle_id") @JvmField var bundleId: Long = -1L
    @SerializedName("plan_id") @JvmField var planId: Long = -1L

    override fun isEmpty() = bundleId < 0L && clientSecret.isBlank()
}
