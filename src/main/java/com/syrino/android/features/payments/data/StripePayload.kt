/*
 * Carries the callbacks and Stripe intent state for one Stripe flow as a Serializable object.
 * Callers build it through one of two factories: card setup uses the "setup_intent" type, an empty
 * payment action and isForPayment set to false, while payment takes its intent type, bundle, plan
 * and payment method from the server response. attachStripeIntentData later adds the intent
 * result, and both attach methods return the same instance so calls can be chained. The properties
 * have private setters, so apart from isForPayment they change only through these methods.
 */
package com.syrino.android.features.payments.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.presenters.utils.RxUtil
import com.stripe.android.model.StripeIntent

import java.io.Serializable

class StripePayload private constructor(
    val onPaymentSuccess: MNAction,
    val onCardSuccess: MNConsumer<CardData>,
    val onError: MNConsumer<CommandError>,
    val paymentIntentType: String)
    : Serializable
{
    companion object
    {
        fun createFromCardResult(onSuccess: MNConsumer<CardData>, onError: MNConsumer<CommandError>): StripePayload
            = StripePayload(RxUtil.getEmptyAction(), onSuccess, onError, "setup_intent").apply { isForPayment = false }

        fun createFromPaymentResult(paymentResponseData: PaymentResponseData,
                                    onSuccess: MNAction,
                                    onError: MNConsumer<CommandError>)
        : StripePayload
            = StripePayload(onSuccess, RxUtil.getEmptyConsumer(), onError, paymentResponseData.intentType.orEmpty()).apply {
                attachBundleInfo(paymentResponseData.bundleId, paymentResponseData.planId)
                this.paymentMethodId = paymentResponseData.paymentMethodId
        }
    }

    var bundleId: Long? = null
        private set
    var planId: Long? = null
        private set
    var intentId: String? = null
        private set
    var paymentMethodId: String? = null
        private set
    var status: StripeIntent.Status? = null
        private set
    // Public and true by default; only the card-setup factory sets it to false.
    var isForPayment: Boolean = true

    fun attachBundleInfo(bundleId: Long, planId: Long): StripePayload
    {
        this.bundleId = bundleId
        this.planId = planId
        return this
    }

    // Overwrites paymentMethodId even when the intent's value is null, which replaces the id set
    // by the payment factory.
    fun attachStripeIntentData(stripeIntent: SerializableStripeIntent): StripePayload
    {
        this.intentId = stripeIntent.id
        this.paymentMethodId = stripeIntent.paymentMethodId
        this.status = stripeIntent.status
        return this
    }

    // Includes the callback objects, so the output depends on their own toString.
    override fun toString(): String
    {
        return StringBuilder()
            .append("StripePayload{ ")
            .append("bundleId:'").append(bundleId).append("', ")
            .append("planId:'").append(planId).append("', ")
            .append("intentId:'").append(intentId).append("', ")
            .append("paymentMethodId:'").append(paymentMethodId).append("', ")
            .append("status:'").append(status).append("', ")
            .append("paymentIntentType:'").append(paymentIntentType).append("', ")
            .append("isForPayment:'").append(isForPayment).append("', ")
            .append("onPaymentSuccess:'").append(onPaymentSuccess).append("', ")
            .append("onCardSuccess:'").append(onCardSuccess).append("', ")
            .append("onError:'").append(onError).append("' ")
            .append("}")
            .toString()
    }
}
