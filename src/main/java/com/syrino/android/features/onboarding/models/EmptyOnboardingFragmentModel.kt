package com.syrino.android.features.onboarding.models

import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Model for a screen a strategy cannot host: no header, no footer, no screen.
 */
class EmptyOnboardingFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
  override val screen: OnboardingScreen get() = OnboardingScreen.NONE
  override val headerModel: OnboardingHeaderModel? get() = null
  override val footerModel: OnboardingFooterModel? get() = null
}
