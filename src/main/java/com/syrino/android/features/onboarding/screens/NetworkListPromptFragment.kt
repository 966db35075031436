/*
 * Adds a single EditComponent, bound to the view model's emailModel, after the base setup; the
 * Send button, its enabling and its click handling all live in NetworkListPromptFragmentModel.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen

/**
 * Email prompt for sending the list of the user's networks.
 */
class NetworkListPromptFragment : BaseOnboardingFragment<NetworkListPromptFragmentModel>()
{
  override fun onSetupViewModel(): NetworkListPromptFragmentModel =
    strategy.createViewModel(this, OnboardingScreen.NETWORK_LIST_PROMPT) as NetworkListPromptFragmentModel

  override fun onSetupComponents()
  {
    super.onSetupComponents()
    addBodyComponent(EditComponent(viewModel.emailModel))
  }
}
