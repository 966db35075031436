/*
 * Shows a confirmation screen for switching a purchased bundle's subscription to its other plan.
 * onCreate reads the bundle from the fragment arguments and falls back to an empty
 * PurchasedBundleData. onSetupComponents then works out the opposite plan and builds the screen: a
 * title, a description, the new price, a tax note, the effective date and a confirm button. If
 * there is no opposite plan, an error dialog appears instead, and dismissing it navigates back.
 * create stores the bundle under the same key that onCreate reads.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.utils.DialogUtil

class SettingsPlanToggleFragment : BaseSettingsFragment<SettingsPlanToggleFragment>() {
  lateinit var bundle: PurchasedBundleData

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // bundle is lateinit, so onCreate must run before onSetupComponents; reading it earlier throws
    // UninitializedPropertyAccessException.
    bundle = getArgumentSafe(ARG_BUNDLE, PurchasedBundleData())
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    val currentPlan = bundle.pendingPlanIfAvailable
    // The starting point is pendingPlanIfAvailable rather than a fixed current plan.
    // getOppositePlan may return null, and the else branch handles that case.
    val plan = bundle.getOppositePlan(currentPlan)
    if (plan != null) {
      setTitle(R.string.switch_subscription)
      // The template takes the starting plan's price text and the target plan's interval text in
      // lower case.
      addText(MNString.fromStringRes(R.string.switch_subscription_description_template,
          currentPlan.buildPriceAmountText(),
          plan.intervalText.withLowerCase()
      ).get(this))
          .withTopMarginRes(R.dimen.pixel_20dp)
          .withBottomMarginRes(R.dimen.pixel_20dp)
      addBodyComponent(PriceComponent(PriceModel.createFromPlan(plan).setThemeContext(bundle.associatedSpace))
          .setStyle(1)
          .setHorizontalAlignment(1))

      // Which tax string appears depends only on the active network's isTaxInclusive flag.
      addBodyComponent(TextComponent
          .create(if (Network.current().isTaxInclusive)
            R.string.includes_taxes
          else
            R.string.excludes_taxes, 3212032)
          .setHorizontalAlignment(1)
          .withTopMarginRes(R.dimen.pixel_12dp))

      // The date shown is the end of the subscription's current period, formatted as month, day
      // and year.
      addText(ContextResolver.stringWithArgsFor(this, R.string.switch_subscription_new_plan_template,
          TimeKeeper.formatMonthDayYear(bundle.subscription.currentPeriodEnd)))
          .withTopMarginRes(R.dimen.pixel_20dp)
      // The button's callback is built with the target plan, so confirming acts on plan and not on
      // currentPlan.
      addSimpleButton(false, R.string.switch_subscription, app.callbacks.consumers.CallbackConsumer(this, plan, 4))
          .withTopMarginRes(R.dimen.pixel_32dp)
    } else {
      DialogUtil.showError(onDismissed = MNAction { FragmentNavigator.handleBackPressed() })
    }
  }

  companion object {
    private const val ARG_BUNDLE = "bundle"

    fun create(bundle: BundleData): SettingsPlanToggleFragment {
      val bundleFragment = SettingsPlanToggleFragment()
      HackUtil.attachFragmentArgs(bundleFragment, mapOf(ARG_BUNDLE to bundle))
      return bundleFragment
    }
  }
}
