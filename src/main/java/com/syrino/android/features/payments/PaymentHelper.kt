package com.syrino.android.features.payments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * The three ways [PaymentController.beginPaymentFlow] can finish a purchase outside onboarding: the
 * confirmation screen, a free bundle, or a one-step charge of a public bundle.
 */
object PaymentHelper {

  /** Opens the confirmation screen, where the card is entered and the purchase is made. */
  @JvmStatic
  fun showPaymentConfirmation(bundle: BundleData, plan: PlanData, onProcessingComplete: MNAction) {
    PaymentConfirmFragment.create(bundle, plan).show()
    MNCallback.safeInvoke(onProcessingComplete)
  }

  /** A free bundle needs no charge; the user is refreshed so the new access shows. */
  @JvmStatic
  fun proceedWithFreePayment(onProcessingComplete: MNAction) {
    PaymentController.onBundleBuyOrCancel(onProcessingComplete)
  }

  /**
   * Charges a public, non-recurring bundle in one step; when Stripe asks for extra authentication
   * it is launched from [fragment].
   */
  @JvmStatic
  fun proceedWithPublicBundlePayment(
      fragment: MBFragment?,
      bundle: BundleData,
      plan: PlanData,
      onProcessingComplete: MNAction
  ) {
    val onError = MNConsumer<CommandError> { error ->
      Timber.e("Public bundle payment failed: %s", error)
      DialogUtil.showError(error)
      MNCallback.safeInvoke(onProcessingComplete)
    }
    NetworkPresenter.buyBundle(
        fragment,
        bundle.id,
        plan.id,
        DeepLinkContext.getBundleTokenOrNull(),
        null,
        null,
        MNConsumer<PaymentResponseData> { response ->
          if (response.requiresAction && fragment != null) {
            StripeHandler.launchPaymentAuthentication(fragment, response, onProcessingComplete, onError)
          } else {
            PaymentController.onBundleBuyOrCancel(onProcessingComplete)
          }
        },
        onError)
  }
}
