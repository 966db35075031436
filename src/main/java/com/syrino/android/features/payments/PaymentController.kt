/*
 * Runs the app's bundle purchase flows and their related screens, and calls back when each step
 * finishes. A purchase starts in beginPaymentFlow, which either opens wallet selection for
 * token-gated plans or calls confirmBundlePurchase, and that hands off to PaymentHelper. buyBundle
 * sends the purchase with a card token or a wallet address, and handlePaymentResponse finishes it
 * or starts Stripe authentication. Stripe results come back through handleStripeCallback, which
 * reads the StripePayload stored on the fragment and calls confirmBundlePayment or
 * confirmPaymentCard; each of these allows one retry before reporting an invalid card. All members
 * sit on the companion object, so the class keeps no state of its own.
 */
package com.syrino.android.features.payments

import app.dispatch6.ActionDispatcher
import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.payments.components.CreditCardComposite
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.data.Card
import com.syrino.android.features.payments.data.SerializableStripeIntent
import com.syrino.android.features.payments.data.StripePayload
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.InternalSelectWalletFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.ScrollableUI
import timber.log.Timber
import java.io.Serializable

class PaymentController {

    companion object {

        /**
         * Reports true to onComplete when the current user refreshes and false when the refresh
         * fails.
         */
        fun checkExpiringNetworkSubscription(onComplete: MNConsumer<Boolean>) {
            User.current().refresh(
                { onComplete.accept(true) },
                { onComplete.accept(false) }
            )
        }

        @JvmOverloads
        @JvmStatic
        fun beginPaymentFlow(
            bundle: BundleData,
            plan: PlanData,
            onProcessingComplete: MNAction,
            onDismiss: MNConsumer<Intent?> = MNConsumer { }
        ) {
            Timber.d("Beginning Payment Flow...")

            // A navigator with a strategy means onboarding is running, so this flow stops without
            // calling either callback.
            if (Onboarding.navigator.hasStrategy()) {
                Timber.e("Attempting to use non-onboarding payment flow helper in an onboarding context!")
                return
            }

            // The delegate runs only on the non-token-gated branch; token-gated plans never reach
            // confirmBundlePurchase from here.
            val delegate = MNAction { confirmBundlePurchase(bundle, plan, onProcessingComplete) }

            if (plan.isTokenGated) {
                // The wallet selection screen is built from the plan and bundle, and whatever
                // Intent it closes with is passed to onDismiss.
                InternalSelectWalletFragment.create(plan, bundle) {
                    onDismiss.accept(it)
                }.show()
            } else {
                ActionDispatcher.runAction(delegate)
            }
        }

        private fun confirmBundlePurchase(bundle: BundleData, plan: PlanData, onProcessingComplete: MNAction) {
            //If there are no recurring plan/bundles, then we charge the credit card in 1 step
            //If we don't know the plan, or it is set to recurring, then we do payment-intents / add card first
            val shouldConfirmPayment = !bundle.isPublic || plan.isRecurring

            if (shouldConfirmPayment) {
                PaymentHelper.showPaymentConfirmation(bundle, plan, onProcessingComplete)
            } else {
                if (bundle.isFree) {
                    PaymentHelper.proceedWithFreePayment(onProcessingComplete)
                } else {
                    // The payment is tied to whichever fragment is on screen when this runs.
                    val fragment = FragmentNavigator.currentFragment
                    PaymentHelper.proceedWithPublicBundlePayment(fragment, bundle, plan, onProcessingComplete)
                }
            }
        }

        @JvmStatic
        fun launchPlanInfo(
            bundleId: Long,
            onProcessingComplete: MNAction
        ) {
            // Both outcomes invoke the completion; the plan screen opens with the purchased bundle.
            NetworkPresenter.getPurchasedBundle(
                FragmentNavigator.currentFragment,
                bundleId,
                app.lambdas.CompletionConsumer(onProcessingComplete, 3),
                app.lambdas.CompletionConsumer(onProcessingComplete, 0)
            )
        }

        fun buyBundle(
            handler: MBFragment,
            bundle: BundleData,
            planId: Long,
            card: Card?,
            wallet: Wallet?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            // Both purchase paths below report success through this wrapped action rather than
            // through onSuccess directly.
            val delegate = app.dispatch6.DispatchActionWithArg(onSuccess, 7)

            // A card takes precedence over a wallet: when a card is given, a Stripe token is
            // created and the wallet is ignored.
            card?.let {
                fun purchase(token: String) {
                    NetworkPresenter.buyBundle(
                        handler,
                        bundle.id,
                        planId,
                        DeepLinkContext.getBundleTokenOrNull(),
                        token,
                        null,
                        { response -> handlePaymentResponse(handler, response, delegate, onError) },
                        onError
                    )
                }

                // Any token error is replaced by the invalid-card error, so the Stripe error
                // itself never reaches onError.
                fun handleStripeTokenError(error: CommandError) = onError.accept(CommandError.invalidPaymentCard())

                StripeHandler.createToken(it, ::purchase, ::handleStripeTokenError)
                // Returning here keeps the wallet purchase below from running as well.
                return
            }

            NetworkPresenter.buyBundle(
                handler,
                bundle.id,
                planId,
                DeepLinkContext.getBundleTokenOrNull(),
                null,
                wallet?.address,
                { response -> handlePaymentResponse(handler, response, delegate, onError) },
                onError
            )
        }

        // Either completes the purchase directly or runs Stripe's extra authentication step first
        private fun handlePaymentResponse(
            fragment: MBFragment,
            data: PaymentResponseData,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        ) {
            if (data.requiresAction) {
                // When requiresAction is true Stripe must authenticate first, and onSuccess is
                // left to that step; otherwise the user is refreshed and onSuccess runs.
                StripeHandler.launchPaymentAuthentication(fragment, data, onSuccess, onError)
            } else {
                onBundleBuyOrCancel(onSuccess)
            }
        }

        @JvmStatic
        fun launchPurchases(onProcessingComplete: MNAction) {
            // The completion runs before the purchases screen is shown, not after it closes.
            MNCallback.safeInvoke(onProcessingComplete)
            FragmentNavigator.showFragment(SettingsPurchasesFragment())
        }

        @JvmStatic
        fun launchBillingInfo(onProcessingComplete: MNAction) {
            // After the user refresh the customer data is fetched and the billing screen opens;
            // a failed refresh still completes the flow.
            User.current().refresh(
                app.ui.callbacks.SwitchAction(onProcessingComplete, 6),
                app.lambdas.BillingConsumer(onProcessingComplete, 1)
            )
        }

        @JvmStatic
        fun onBundleBuyOrCancel(onSuccess: MNAction) {
            // onSuccess runs after the refresh whether the refresh succeeds or fails, so a failed
            // refresh never blocks the caller.
            User.current().refresh(
                { MNCallback.safeInvoke(onSuccess) },
                { MNCallback.safeInvoke(onSuccess) }
            )
        }

        @JvmStatic
        fun fetchCustomerData(onComplete: MNConsumer<CustomerData?>) {
            // A failure is reported to the same consumer as null, so callers must treat null as a
            // failed fetch.
            NetworkPresenter.getCustomerData(FragmentNavigator.currentFragment, onComplete, { onComplete.accept(null) })
        }

        @JvmStatic
        fun commitCard(
            handler: MBFragment,
            card: Card,
            onSuccess: MNConsumer<CardData>,
            onError: MNConsumer<CommandError>
        ) {
            // Card data from the server goes to onSuccess unchanged.
            val onCardCommitted = MNConsumer<CardData> { onSuccess.accept(it) }

            StripeHandler.createToken(card,
                { cardToken ->
                    NetworkPresenter.commitCard(handler, cardToken, onCardCommitted, onError)
                },
                { onError.accept(CommandError.invalidPaymentCard()) }
            )
        }


        fun handleStripeCallback(handler: MBFragment, requestId: String, result: Serializable?) {
            // Request ids other than these two are ignored.
            if (requestId.isEqualAny("stripe_payment_request_id", "stripe_setup_request_id")) {
                val payload = handler.fragmentData.getField("field:stripe_payload") as? StripePayload
                // A missing or wrongly typed payload ends the flow without calling any callback.
                if (payload == null) {
                    Timber.d("The payload was invalid, exiting payment flow. This shouldn't happen normally," +
                            "and the UI might now be stuck in a loading spinner.")
                    return
                }
                Timber.d("Got Stripe Callback with Payload: $payload")
                val intent = result as? SerializableStripeIntent
                // A result of the wrong type and an unsuccessful intent are both reported to the
                // payload's onError as an invalid card.
                if (intent == null || !intent.isSuccessful()) {
                    Timber.d("Result was either not a SerializableStripeIntent, or not successful, throwing card validation error: $result")
                    payload.onError.accept(CommandError.invalidPaymentCard())
                    return
                }
                // This runs before either confirm call, and those calls read intentId,
                // paymentMethodId and status from the payload.
                payload.attachStripeIntentData(intent)
                if (payload.isForPayment) {
                    // Passing true marks this as the first attempt, so a failure offers one retry.
                    confirmBundlePayment(handler, payload, true)
                } else {
                    confirmPaymentCard(handler, payload, true)
                }
            }
        }

        fun confirmBundlePayment(handler: MBFragment, payload: StripePayload, firstAttemptSuccessful: Boolean) {
            // bundleId, planId and status must be set on the payload; any of them being null
            // throws here.
            NetworkPresenter.confirmBundle(
                handler,
                payload.bundleId!!,
                payload.planId!!,
                payload.intentId,
                payload.paymentMethodId,
                payload.status!!.code,
                payload.onPaymentSuccess,
                { error ->
                    LoadingDialog.close()
                    // The first failure offers a retry that calls this method with false, and a
                    // failure on that retry reports an invalid card. At most two confirm calls are
                    // made, for example a first call that fails and a second call that fails
                    // again.
                    if (firstAttemptSuccessful) {
                        Timber.d("Attempt to purchase failed, showing alert with error: $error")
                        fun triggerBundlePaymentRetry() = confirmBundlePayment(handler, payload, false)

                        AlertFactory.showBundlePaymentRetryChoice(
                            handler,
                            ::triggerBundlePaymentRetry,
                            payload::onError
                        )
                    } else {
                        Timber.d("Payment failed twice, throwing card validation error: $error")
                        payload.onError.accept(CommandError.invalidPaymentCard())
                    }
                }
            )
        }

        fun confirmPaymentCard(handler: MBFragment, payload: StripePayload, firstAttemptSuccessful: Boolean) {
            fun handleFailedAddMethod(error: CommandError?) {
                // The loading dialog is closed before any alert is shown, on both attempts.
                LoadingDialog.close()
                if (firstAttemptSuccessful) {
                    Timber.d("Attempt to add payment mehtod failed, showing alert with error: $error")
                    // A retry calls again with false, so a second failure goes to the else branch
                    // and does not loop.
                    fun triggerPaymentMethodRetry() = confirmPaymentCard(handler, payload, false)

                    AlertFactory.showPaymentMethodRetryChoice(handler, ::triggerPaymentMethodRetry, payload::onError)
                } else {
                    Timber.d("Add payment method failed twice, throwing card validation error: $error")
                    payload.onError.accept(CommandError.invalidPaymentCard())
                }
            }

            NetworkPresenter.confirmPaymentCard(
                handler,
                payload.intentId,
                payload.paymentMethodId,
                payload.status!!.code,
                MNConsumer { payload.onCardSuccess.accept(it.card) },
                ::handleFailedAddMethod
            )
        }

        fun buildAndValidateCard(paymentSelectorComposite: PaymentSelectorComposite, scrollableUI: ScrollableUI): Card? {
            // Returns null if validation fails: focus is cleared, then the first field with an
            // error is scrolled into view and focused.
            return if (!paymentSelectorComposite.performValidation()) {
                Timber.d("Card Validation Failed")
                AppUtil.clearCurrentFocus()

                paymentSelectorComposite.getFirstErrorScrollTarget()?.let {
                    scrollableUI.scrollToView(it)
                    it.requestFocus()
                }
                null
            } else {
                // The card is only built after validation passes.
                paymentSelectorComposite.model.buildNewCard()
            }
        }

        fun buildAndValidateCard(
            creditCardForm: CreditCardComposite,
            scrollableUI: ScrollableUI,
            requiredBillingLevel: Int
        ): Card? {
            return if (!creditCardForm.performValidation()) {
                Timber.d("Card Validation Failed")
                AppUtil.clearCurrentFocus()

                creditCardForm.firstErrorScrollTarget?.let {
                    // This overload scrolls to the error view's rootView rather than to the view
                    // itself, then focuses the view.
                    scrollableUI.scrollToView(it.rootView)
                    it.requestFocus()
                }
                null
            } else {
                // requiredBillingLevel is passed on to the model, which decides which billing
                // fields go into the card.
                creditCardForm.model.buildNewCard(requiredBillingLevel)
            }
        }
    }
}
