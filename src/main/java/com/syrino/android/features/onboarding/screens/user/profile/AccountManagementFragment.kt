/*
 * Builds the account screen from its view model. The body holds an avatar, an add/delete photo
 * button and two name fields. The delete-account link sits in an informer container, and the save
 * button is in the footer. The view model comes from the current strategy for ACCOUNT_MANAGEMENT.
 */
package com.syrino.android.features.onboarding.screens.user.profile

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent

/**
 * Account editing during onboarding: photo, name fields, save, and a link to delete the account.
 */
class AccountManagementFragment : BaseOnboardingFragment<AccountManagementFragmentModel>()
{
  /** Holds the delete-account link; hidden while the keyboard is open. */
  lateinit var informerContainer: ContainerComponent

  /**
   * The cast assumes the strategy returns an AccountManagementFragmentModel for
   * ACCOUNT_MANAGEMENT; any other type throws ClassCastException.
   */
  override fun onSetupViewModel(): AccountManagementFragmentModel =
    strategy.createViewModel(this, OnboardingScreen.ACCOUNT_MANAGEMENT) as AccountManagementFragmentModel

  override fun onSetupComponents()
  {
    super.onSetupComponents()

    addBodyComponent(StackedAvatarComponent(viewModel.avatarModel))
    addBodyComponent(ButtonComponent(viewModel.avatarButtonModel).apply {
      withTopMarginRes(R.dimen.pixel_16dp)
    })
    addBodyComponent(EditComponent(viewModel.firstNameModel).apply { withTopMarginRes(R.dimen.pixel_20dp) })
    addBodyComponent(EditComponent(viewModel.lastNameModel).apply { withTopMarginRes(R.dimen.pixel_16dp) })

    // The link is wrapped in its own container and exposed as informerContainer, so it can be
    // shown or hidden as one piece.
    informerContainer = ContainerComponent(ContainerModel()).apply {
      addChild(TextComponent(viewModel.deleteAccountModel))
    }
    addInformerComponent(informerContainer)
  }

  override fun onSetupFooterComponents()
  {
    // The footer holds only the save button; the model's onFieldChanged drives whether it is
    // enabled.
    addFooterComponent(ButtonComponent(viewModel.buttonModel).apply {
      withHorizontalMarginsRes(R.dimen.pixel_15dp)
      withVerticalMarginRes(R.dimen.pixel_15dp)
    })
  }
}
