/*
 * Copies the id, payment method id and status of a Stripe intent into a Serializable holder, which
 * StripePayload.attachStripeIntentData then reads.
 */
package com.syrino.android.features.payments.data

import com.stripe.android.model.StripeIntent
import com.stripe.android.model.StripeIntent.Status

import java.io.Serializable

class SerializableStripeIntent(
    val id: String?,
    val paymentMethodId: String?,
    val status: Status?)
    : Serializable
{
    companion object
    {
        fun fromStripeIntent(intent: StripeIntent): SerializableStripeIntent
            = SerializableStripeIntent(intent.id, intent.paymentMethodId, intent.status)
    }

    override fun toString(): String
    {
        return StringBuilder()
            .append("SerializableStripeIntent{ ")
            .append("id:'").append(id).append("', ")
            .append("paymentMethodId:'").append(paymentMethodId).append("', ")
            .append("status:'").append(status).append("' ")
            .append("}")
            .toString()
    }

    // Counts both Succeeded and RequiresConfirmation as success; any other status, or a null one,
    // gives false.
    fun isSuccessful(): Boolean
        = status == Status.Succeeded || status == Status.RequiresConfirmation
}
