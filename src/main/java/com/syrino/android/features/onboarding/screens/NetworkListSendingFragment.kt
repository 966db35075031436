/*
 * Builds a centred, non-scrolling body of an upper label, a spinner and a lower label, each from
 * the view model. The spinner and lower label are kept in fields so that SendingStateObserver,
 * attached to isSent, can reach them. Sending starts in onResume; the view model's isSent check
 * stops a resume after success from sending again.
 */
package com.syrino.android.features.onboarding.screens

import app.onboarding.callbacks.SendingStateObserver
import com.syrino.android.R
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.ui.components.TextComponent

/**
 * Shows the network list email being sent; once it is, the spinner checks off and the strategy
 * moves on.
 */
class NetworkListSendingFragment : BaseOnboardingFragment<NetworkListSendingFragmentModel>()
{
  /**
   * Both lateinit fields are assigned in onSetupComponents; reading them before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var spinnerComponent: FancySpinnerComponent
  lateinit var lowerLabelComponent: TextComponent

  override fun onSetupViewModel(): NetworkListSendingFragmentModel =
    strategy.createViewModel(this, OnboardingScreen.NETWORK_LIST_SENDING) as NetworkListSendingFragmentModel

  override fun onSetupComponents()
  {
    super.onSetupComponents()
    withBodyCenterGravity()

    addBodyComponent(TextComponent(viewModel.upperLabelModel).setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD).setHorizontalAlignment(HorizontalAlignmentStyle.CENTER))
    spinnerComponent = FancySpinnerComponent(viewModel.spinnerModel).withVerticalMarginRes(R.dimen.pixel_80dp)
    addBodyComponent(spinnerComponent)
    lowerLabelComponent = TextComponent(viewModel.lowerLabelModel).setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD).setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
    addBodyComponent(lowerLabelComponent)

    // Observed with this fragment as the lifecycle owner, so updates reach the observer only while
    // the fragment is started, and it is removed when the fragment is destroyed.
    viewModel.isSent.observe(this, SendingStateObserver(this, 0))
  }

  override fun onResume()
  {
    super.onResume()
    // Called on every resume; send() returns at once when isSent is already true.
    viewModel.send()
  }

  override fun canBodyScroll() = false
}
