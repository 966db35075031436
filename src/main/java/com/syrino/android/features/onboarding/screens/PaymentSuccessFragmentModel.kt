/*
 * Holds the models for the success screen, which has no header or footer. The title is fixed. The
 * plan line shows the bundle's name from Onboarding.userCredentials, or stays empty when there is
 * none. The spinner is given size 96 and starts spinning at construction. showSuccess calls
 * transition on the spinner, whose checked-state handler calls strategy.goForward.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

/**
 * Confirms a completed purchase: a spinner turns into a check mark and onboarding moves on.
 */
class PaymentSuccessFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  override val screen: OnboardingScreen get() = OnboardingScreen.PAYMENT_SUCCESS

  override val headerModel: OnboardingHeaderModel? get() = null

  override val footerModel: OnboardingFooterModel? get() = null

  val titleModel = TextModel().apply {
    setText(MNString.fromStringRes(R.string.welcome))
  }

  val planModel = TextModel().apply {
    // Read once, when the model is constructed; a bundle set later in Onboarding.userCredentials
    // does not change this text.
    setText(MNString.fromString(Onboarding.userCredentials.bundle?.name ?: ""))
  }

  val spinnerModel = FancySpinnerModel().apply {
    size = 96
    spin()
    // The check mark ends the step.
    setOnEnteredCheckedStateHandler { strategy.goForward() }
  }

  /** Turns the spinner into its check mark. */
  fun showSuccess() = spinnerModel.transition()
}
