package com.syrino.android.features.payments.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.PaymentController
import timber.log.Timber

/**
 * What a finished purchase on the confirmation screen was: a plain purchase, or a bundle whose
 * pending cancellation was replaced by a new plan. Either way the user is refreshed so the new
 * access shows, then the confirmation screen closes.
 */
class CancelOrBuyResult private constructor(val bundle: BundleData, val isCancelAndUpdate: Boolean) {

  fun afterPurchase() {
    Timber.d("Purchase of bundle [%s] finished (cancel and update: %s)", bundle.name, isCancelAndUpdate)
    PaymentController.onBundleBuyOrCancel(MNAction { FragmentNavigator.handleBackPressed() })
  }

  companion object {
    @JvmStatic
    fun fromPurchase(bundle: BundleData) = CancelOrBuyResult(bundle, false)

    @JvmStatic
    fun fromCancelAndUpdate(bundle: BundleData) = CancelOrBuyResult(bundle, true)
  }
}
