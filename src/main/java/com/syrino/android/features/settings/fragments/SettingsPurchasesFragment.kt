/*
 * Shows the user's plans and purchases. While a payments summary is fetched, a spinner is shown;
 * the result goes to a dispatching consumer, and a failure opens an error dialog.
 * addPurchaseButton adds one row per purchased bundle, and tapping a row opens that bundle's
 * purchase screen.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.utils.DialogHelper

class SettingsPurchasesFragment : BaseSettingsFragment<SettingsPurchasesFragment>() {
  fun addPurchaseButton(bundle: PurchasedBundleTinyData) {
    // For external bundles, the network's light avatar URL is inserted at index 0 of the list that
    // avatarUrls returns, so it appears first.
    val urls = bundle.avatarUrls.apply { if (bundle.external) add(0, Network.current().lightAvatarUrl) }
    // A badge appears only when the bundle is past due; otherwise the row has none.
    val badge = if (bundle.isPastDue) BadgeModel.createSettingsPastDueBadge() else null
    val button = addButton(bundle.name, urls, badge) {
      FragmentNavigator.showFragment(SettingsPurchaseFragment.create(bundle))
    }
    // The model is edited after addButton has built the button, so markDirty follows to flag the
    // change and allow names of up to two lines.
    button.model.titleMaxLines = 2
    button.model.markDirty()
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    setTitle(R.string.plans_and_purchases)
    addBodyComponent(PlaceholderComponent.darkSpinnerPlaceholder())
    // A spinner placeholder is shown until the summary arrives; the summary then rebuilds the screen.
    NetworkPresenter.getPaymentsSummary(this, app.actions3.DispatchingConsumer(this, 16), { DialogHelper.showErrorDialog(it) })
  }

  companion object
  {
    @JvmStatic
    fun create(): SettingsPurchasesFragment = SettingsPurchasesFragment()
  }
}
