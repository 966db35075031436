/*
 * Drives Stripe payment and card-setup confirmation and sends the outcome back to the fragment
 * that started it. A launch method registers a pending request on the fragment under one of two
 * request ids and attaches a payload to the fragment's data. It then asks the Stripe SDK to
 * confirm a setup intent, confirm a payment, or handle the next payment action. When the activity
 * result comes back, handleStripeResult finds the pending id, lets the SDK parse the result, and
 * posts an intent, an exception or an empty string under that id. One Stripe instance is cached
 * and rebuilt whenever the current network's id changes.
 */
package com.syrino.android.features.payments

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CardUpdateData
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.payments.data.Card
import com.syrino.android.features.payments.data.SerializableStripeIntent
import com.syrino.android.features.payments.data.StripePayload
import com.syrino.android.ui.fragments.MBFragment
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.Address
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.Token
import timber.log.Timber

object StripeHandler
{
    // These two fields work as a pair: cachedStripe is reused only while Network.current().id
    // equals cachedNetworkId.
    private var cachedStripe: Stripe? = null
    private var cachedNetworkId: Long? = null

    // Each id is used twice: once in prepareForFragmentResult when a flow starts, and again in
    // postResult when its result arrives.
    const val STRIPE_PAYMENT_REQUEST_ID = "stripe_payment_request_id"
    const val STRIPE_SETUP_REQUEST_ID = "stripe_setup_request_id"

    // A pending payment request is checked before a pending setup request, so if both are pending,
    // only the payment one receives this result. Whatever the SDK does, the pending request gets
    // exactly one posted answer: from a callback when the SDK accepts the result, or from the
    // empty-string fallback below.
    @JvmStatic
    fun handleStripeResult(requestCode: Int, data: Intent?)
    {
        if (MBFragment.hasPendingRequest(STRIPE_PAYMENT_REQUEST_ID))
        {
            // Comparing with true sends both a null Stripe instance and a result the SDK rejected
            // (false) to the fallback path.
            if (getStripe()?.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult>
            {
                override fun onError(exception: Exception)
                {
                    Timber.d("Failure handling result for payment intent: '%s'",
                             exception.message)

                    MBFragment.postResult(STRIPE_PAYMENT_REQUEST_ID,
                                          exception,
                                          true)
                }

                override fun onSuccess(result: PaymentIntentResult)
                {
                    MBFragment.postResult(STRIPE_PAYMENT_REQUEST_ID,
                                          SerializableStripeIntent.fromStripeIntent(result.intent),
                                          true)
                }
            }) == true)
            {
                // The SDK accepted the result and will call one of the callbacks above, which
                // posts the answer.
                return
            }

            Timber.d("Stripe couldn't handle result for payment intent: " + data?.dataString)

            // An empty string tells the waiting fragment that the result could not be parsed into
            // either an intent or an exception.
            MBFragment.postResult(STRIPE_PAYMENT_REQUEST_ID,
                                  "",
                                  true)
        }
        else if (MBFragment.hasPendingRequest(STRIPE_SETUP_REQUEST_ID))
        {
            if (getStripe()?.onSetupResult(requestCode,
                                           data,
                                           object : ApiResultCallback<SetupIntentResult>
                                           {
                                               override fun onError(exception: Exception)
                                               {
                                                   Timber.d("Failure handling Stripe result for setup intent: '%s'",
                                                            exception.message)
                                                   MBFragment.postResult(STRIPE_SETUP_REQUEST_ID,
                                                                         exception,
                                                                         true)
                                               }

                                               override fun onSuccess(result: SetupIntentResult)
                                               {
                                                   MBFragment.postResult(STRIPE_SETUP_REQUEST_ID,
                                                                         SerializableStripeIntent.fromStripeIntent(result.intent),
                                                                         true)
                                               }
                                           }) == true)
            {
                return
            }

            Timber.d("Stripe couldn't handle result for setup intent: '" +
                     data?.dataString +
                     "'")

            MBFragment.postResult(STRIPE_SETUP_REQUEST_ID,
                                  "",
                                  true)
        }
    }

    // Returns false after it has already reported CommandError.badResponse() to the consumer, so
    // callers must return at once and not report the error again.
    private fun ensureStripeAvailable(consumer: MNConsumer<CommandError>): Boolean
    {
        if (getStripe() == null)
        {
            Timber.d("Stripe instance was null:\n" + DebugHelper.getStackTrace())
            consumer.accept(CommandError.badResponse())

            return false
        }

        return true
    }

    // The Stripe instance is reused only while the current network stays the same
    private fun getStripe(): Stripe?
    {
        // Example: the cache was built while network 5 was current and network 7 is now current;
        // the ids differ, so a new instance is built with network 7's stripeApiKey.
        if (cachedStripe != null && Network.current().id == cachedNetworkId)
        {
            return cachedStripe
        }
        try
        {
            cachedStripe = Stripe(MBApplication.getContext(), Network.current().stripeApiKey)
            cachedNetworkId = Network.current().id
        }
        catch (e: Exception)
        {
            // A construction failure is only logged; the method still returns whatever
            // cachedStripe holds.
            Timber.d("Failed to init Stripe library: " + e.message)
        }
        return cachedStripe
    }

    // Picks one of three SDK calls. An intentType of "setup_intent" confirms a setup intent with
    // the payment method. Otherwise, a confirmationMethod of "automatic" confirms the payment
    // using only the client secret. Any other value, including null, hands the next action to the
    // SDK. The SDK shows its UI from the main activity and reports back through
    // handleStripeResult. The consumer is called only when no Stripe instance is available.
    private fun confirmPaymentAuthentication(
        intentType: String?,
        paymentMethodId: String,
        confirmationMethod: String?,
        clientSecret: String,
        consumer: MNConsumer<CommandError>)
    {
        if (!ensureStripeAvailable(consumer))
            return

        if (intentType == "setup_intent")
        {
            // The !! relies on ensureStripeAvailable having just returned true for the same
            // network.
            getStripe()!!.confirmSetupIntent(MBApplication.getMainActivity(),
                                             ConfirmSetupIntentParams.create(paymentMethodId,
                                                                             clientSecret))
            return
        }

        if (confirmationMethod == "automatic")
        {
            getStripe()!!.confirmPayment(MBApplication.getMainActivity(),
                                         ConfirmPaymentIntentParams.create(clientSecret))
            return
        }

        getStripe()!!.handleNextActionForPayment(MBApplication.getMainActivity(), clientSecret)
    }

    // Builds CardParams from the card and its billing address, passing null for the two trailing
    // optional arguments. Success delivers only the token id. A failure is wrapped as a generic
    // client error that carries the exception's message.
    fun createToken(
        card: Card,
        onNext: MNConsumer<String>,
        onError: MNConsumer<CommandError>)
    {
        if (!ensureStripeAvailable(onError))
            return

        val params = CardParams(card.number,
                                card.expirationMonth,
                                card.expirationYear,
                                card.cvc,
                                card.name,
                                Address.Builder()
                                       .setLine1(card.billingAddress.addressLinePrimary)
                                       .setLine2(card.billingAddress.addressLineSecondary)
                                       .setCity(card.billingAddress.city)
                                       .setState(card.billingAddress.state)
                                       .setPostalCode(card.billingAddress.zipCode)
                                       .setCountry(card.billingAddress.countryCode)
                                       .build(),
                                null,
                                null)

        getStripe()!!.createCardToken(params, null, null, object : ApiResultCallback<Token>
        {
            override fun onSuccess(result: Token)
            {
                onNext.accept(result.id)
            }

            override fun onError(e: Exception)
            {
                onError.accept(CommandError.genericClientError(e.message))
            }
        })
    }

    // The request id and payload are set up before confirmation starts, so the result can be
    // routed under the right id and the callbacks are ready when it arrives. The request id is
    // chosen from payload.paymentIntentType, while the SDK call uses
    // paymentResponseData.intentType directly.
    fun launchPaymentAuthentication(
        handler: MBFragment,
        paymentResponseData: PaymentResponseData,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>)
    {
        val intentType = paymentResponseData.intentType
        val confirmationMethod = paymentResponseData.confirmationMethod
        val clientSecret = paymentResponseData.clientSecret

        val payload = StripePayload.createFromPaymentResult(paymentResponseData,
                                                            onSuccess,
                                                            onError)

        handler.prepareForFragmentResult(if (payload.paymentIntentType == "setup_intent") STRIPE_SETUP_REQUEST_ID
                                         else STRIPE_PAYMENT_REQUEST_ID)

        // The payload holds onSuccess and onError. Storing it in the fragment's data lets them be
        // reached when the posted result comes back.
        handler.fragmentData.attachTemporaryField("field:stripe_payload",
                                                  payload)

        // The !! throws if the payload built from the response has no payment method id.
        confirmPaymentAuthentication(intentType,
                                     payload.paymentMethodId!!,
                                     confirmationMethod,
                                     clientSecret,
                                     onError)
    }

    // Card updates always use the setup flow. The empty confirmationMethod passed below is never
    // read, because the "setup_intent" branch returns before that value is checked.
    fun launchPaymentAuthentication(
        handler: MBFragment,
        cardUpdateData: CardUpdateData,
        paymentMethodId: String,
        onSuccess: MNConsumer<CardData>,
        onError: MNConsumer<CommandError>)
    {
        val clientSecret = cardUpdateData.clientSecret

        // This must be registered before confirmation starts, or handleStripeResult would find no
        // pending setup request and drop the result.
        handler.prepareForFragmentResult(STRIPE_SETUP_REQUEST_ID)
        handler.fragmentData.attachTemporaryField("field:stripe_payload",
                                                  StripePayload.createFromCardResult(onSuccess, onError))

        confirmPaymentAuthentication("setup_intent",
                                     paymentMethodId,
                                     "",
                                     clientSecret,
                                     onError)
    }
}
