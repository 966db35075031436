/*
 * Shows the profile photo step centered and without scrolling: the avatar and an add/delete button
 * below it. Both are backed by the view model that the current strategy creates for PROFILE_PHOTO.
 */
package com.syrino.android.features.onboarding.screens.user.profile

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen

/**
 * Onboarding step showing the member's photo with a button to add or delete it.
 */
class ProfilePhotoFragment : BaseOnboardingFragment<ProfilePhotoFragmentModel>()
{
  /**
   * The cast assumes a ProfilePhotoFragmentModel for PROFILE_PHOTO; any other type throws
   * ClassCastException.
   */
  override fun onSetupViewModel(): ProfilePhotoFragmentModel =
    strategy.createViewModel(this, OnboardingScreen.PROFILE_PHOTO) as ProfilePhotoFragmentModel

  override fun onSetupComponents()
  {
    super.onSetupComponents()
    withBodyCenterGravity()

    addBodyComponent(StackedAvatarComponent(viewModel.avatarModel))
    addBodyComponent(ButtonComponent(viewModel.addDeleteProfilePhotoButtonModel).apply {
      withTopMarginRes(R.dimen.pixel_20dp)
      withHorizontalMarginsRes(R.dimen.pixel_15dp)
    })
  }

  override fun onResume()
  {
    super.onResume()
    // Refreshes the avatar and the add/delete label on every resume, so a photo changed elsewhere
    // shows on return.
    viewModel.refreshAvatar(viewModel.avatarModel, viewModel.addDeleteProfilePhotoButtonModel)
  }

  override fun canBodyScroll() = false
}
