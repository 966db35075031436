/*
 * Handles the results of three unrelated flows, picked by caseId, using three objects captured at
 * construction plus the value passed to acceptThrows. Case 0 sends a chosen bundle into the
 * onboarding strategy, into PaymentController or to the plan's about screen. Case 1 re-enables
 * navigation and restarts payment in recovery mode. The fallback branch restores a button and a
 * popup after a failed command and shows the error. Each branch casts its captured objects, so
 * caseId must match the types supplied.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

import support.PaymentSources
import android.content.Intent
import app.callbacks.DispatchConsumer as TargetCallback

class PurchaseFlowConsumer(val target: Any, val secondary: Any, val tertiary: Any, val caseId: Int) : MNConsumer<Any?>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(argument: Any?) {
    when (caseId) {
      0 -> {
        val plan = target as PlanData
        val holder = secondary as DiscoveryCardAdapter.BundleViewHolder
        val adapter = tertiary as DiscoveryCardAdapter
        val bundleFull = argument as BundleData
        Timber.d("Buy Button Clicked")
        // Direct purchase needs a single-plan bundle plus either purchase permission from the
        // network or an unpaid plan; a bundle for which isSinglePlan is false goes to
        // launchPlanAbout2 regardless of the plan.
        if (bundleFull.isSinglePlan()
          && (Network.intermediate(true).canPurchaseDigitalPlans() || plan.isNotPaid())) {
          if (Onboarding.navigator.hasStrategy()) {
            // While onboarding has an active strategy, the loading dialog is closed and the bundle
            // and plan are stored in the credentials before goForward is called.
            LoadingDialog.close()
            Onboarding.userCredentials.setBundleAndPlan(bundleFull, plan)
            Onboarding.navigator.currentStrategy.goForward()
          } else {
            // Outside onboarding, the payment flow starts with the bundle's first plan, and its
            // Intent result returns to the adapter through case 0 of the dispatch consumer.
            PaymentController.beginPaymentFlow(bundleFull, bundleFull.firstPlan, PaymentSources.DISCOVERY_CARD, (TargetCallback(adapter, 0) as MNConsumer<Intent?>))
          }
        } else {
          holder.launchPlanAbout2(bundleFull)
        }
      }
      1 -> {
        val paymentFragment = target as MBFragment
        val paymentModel = secondary as PaymentFragmentModel
        val onProcessingComplete = tertiary as MNAction
        Timber.d("Refreshed Network. Executing Plan Selection Recovery...")
        paymentFragment.setCanNavigate(true)
        paymentModel.beginStrategy(OnboardingStrategy.PAYMENT_RECOVERY)
        MNCallback.safeInvoke(onProcessingComplete)
      }
      else -> {
        val model = target as ButtonModel
        val checkBox = secondary as CheckBoxComponent
        val popup = tertiary as StrictPrivacyPopup
        val error = argument as CommandError
        // The button is enabled again only if the checkbox is checked; it is then marked idle and
        // the popup leaves its processing state before the error is shown.
        model.markEnabled((checkBox.model as CheckBoxModel).isChecked)
        model.markIdle()
        popup.processing = false
        DialogUtil.showError(error)
      }
    }
  }

}
