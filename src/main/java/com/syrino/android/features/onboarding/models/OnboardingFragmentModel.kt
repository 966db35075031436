/*
 * Declares the header and footer models and the screen identity that an onboarding fragment's
 * model exposes to its container.
 */
package com.syrino.android.features.onboarding.models

import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen

interface OnboardingFragmentModel {
  val headerModel : OnboardingHeaderModel?
  val footerModel : OnboardingFooterModel?
  val screen : OnboardingScreen
}
