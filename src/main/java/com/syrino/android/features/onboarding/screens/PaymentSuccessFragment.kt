/*
 * Builds a centred, non-scrolling body of three components from PaymentSuccessFragmentModel: the
 * welcome title, the bundle name in the user-name style, and the spinner below them. Each onResume
 * calls showSuccess, which moves the spinner towards its check mark; the view model's
 * checked-state handler then moves onboarding forward.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.ui.components.TextComponent

/**
 * Shown after the plan was bought: a welcome line, the bundle's name and a check mark.
 */
class PaymentSuccessFragment : BaseOnboardingFragment<PaymentSuccessFragmentModel>()
{
  override fun onSetupViewModel(): PaymentSuccessFragmentModel =
    strategy.createViewModel(this, OnboardingScreen.PAYMENT_SUCCESS) as PaymentSuccessFragmentModel

  override fun onSetupComponents()
  {
    super.onSetupComponents()
    withBodyCenterGravity()

    addBodyComponent(TextComponent(viewModel.titleModel).setStyle(TextStyle.TEXT_STYLE_2_WHITE_REGULAR).setHorizontalAlignment(HorizontalAlignmentStyle.CENTER))
    addBodyComponent(TextComponent(viewModel.planModel).setStyle(TextStyle.ONBOARDING_USER_NAME).setHorizontalAlignment(HorizontalAlignmentStyle.CENTER).withTopMarginRes(R.dimen.pixel_4dp))
    addBodyComponent(FancySpinnerComponent(viewModel.spinnerModel).withTopMarginRes(R.dimen.pixel_75dp))
  }

  override fun onResume()
  {
    super.onResume()
    // Called on every resume, so the transition starts only once the fragment is in the resumed
    // state, not during component setup.
    viewModel.showSuccess()
  }

  override fun canBodyScroll() = false
}
