/*
 * Builds the category step's body. A tall dark spinner goes in first. The same kind of
 * MultiCaseDialogAction, holding that placeholder, then runs in one of two ways: at once when the
 * registration already holds categories, or as the success callback of fetchCreatorCategories. A
 * failed fetch only shows an error dialog. Row selections arrive through onCategorySelected and
 * are handed to a DispatchConsumer bound to this fragment.
 */
package com.syrino.android.features.onboarding.screens

import app.callbacks.DispatchConsumer
import app.dispatch6.MultiCaseDialogAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * Category step of network creation: a spinner while the categories load, then the list to pick
 * from.
 */
class NetworkCategoryFragment : BaseOnboardingFragment<NetworkCategoryFragmentModel>()
{
  val listComponent = RecyclerComponent(RecyclerModel())

  override fun onSetupViewModel(): NetworkCategoryFragmentModel =
    strategy.createViewModel(this, OnboardingScreen.NETWORK_CATEGORY) as NetworkCategoryFragmentModel

  override fun onSetupComponents()
  {
    super.onSetupComponents()

    val placeholder = PlaceholderComponent.darkSpinnerTallPlaceholder()
    addBodyComponent(placeholder)

    // A non-empty list means the registration already holds categories, so no request is made and
    // the action runs at once. viewModel.categories reads Onboarding.networkRegistration directly.
    if (viewModel.categories.isNotEmpty())
      MultiCaseDialogAction(this, placeholder, 4).run()
    else
      Onboarding.networkRegistration.fetchCreatorCategories(
        MultiCaseDialogAction(this, placeholder, 4),
        MNConsumer { error -> DialogUtil.showError(error) })
  }

  /** A selection change turns the footer's Skip into Next and back. */
  fun onCategorySelected(position: Int)
  {
    DispatchConsumer(this, 7).accept(position)
  }

  override fun canBodyScroll() = false
}
