/*
 * Hosts the splash step of onboarding, with no header, footer or scrolling. Setup adds the splash
 * body, hides the keyboard and sets the main activity's window background to a gradient. Each
 * resume then asks the view model to continue the boot unless a full-screen dialog is showing.
 */
package com.syrino.android.features.onboarding.screens.start.splash

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.screens.start.splash.components.SplashBaseComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.R

class SplashFragment : BaseOnboardingFragment<SplashFragmentModel>() {
  override fun onSetupViewModel(): SplashFragmentModel {
    return strategy.createViewModel(this, OnboardingScreen.SPLASH) as SplashFragmentModel
  }

  override fun onSetupComponents() {
    super.onSetupComponents()
    addBodyComponent(SplashBaseComponent.create(viewModel.splashModel))
    AppUtil.hideKeyboard()
    MBApplication.getMainActivity().window.setBackgroundDrawableResource(R.drawable.gradient_background_alt)
  }

  override fun canBodyScroll(): Boolean {
    return false
  }

  override fun onResume() {
    super.onResume()
    // This check runs again on every resume, so the boot continues on any resume where no such
    // dialog is open.
    if (!FullScreenContainerDialog.isShowing()) viewModel.beginTransition()
  }
}
