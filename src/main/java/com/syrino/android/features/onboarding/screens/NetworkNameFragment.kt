/*
 * Adds the name field from NetworkNameFragmentModel to the body and wires the footer's action
 * button to a SwitchConsumer bound to this fragment. A CallbackActionRunnable is then posted to
 * mView, so it runs on a later main-thread pass, after the components added here are in place.
 */
package com.syrino.android.features.onboarding.screens

import app.dispatch5.SwitchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen

/**
 * Name step of network creation: the name field, with a suggestion available from the footer.
 */
class NetworkNameFragment : BaseOnboardingFragment<NetworkNameFragmentModel>()
{
  override fun onSetupViewModel(): NetworkNameFragmentModel =
    strategy.createViewModel(this, OnboardingScreen.NETWORK_NAME) as NetworkNameFragmentModel

  override fun onSetupComponents()
  {
    super.onSetupComponents()
    // With a null footerModel, the ?. skips the assignment and leaves the action button without a
    // click handler.
    viewModel.footerModel?.onActionClickHandler = MNConsumer { SwitchConsumer(this, 11).accept(it) }
    addBodyComponent(EditComponent(viewModel.nameInput))
    mView.post(app.carousel.tasks.CallbackActionRunnable(this, 4))
  }
}
