/*
 * View model for the splash screen. It names its screen as SPLASH and returns no header or footer
 * model. It keeps the SplashModel that SplashFragment passes to its body component.
 * beginTransition hands the boot continuation to App together with the subscription handler.
 */
package com.syrino.android.features.onboarding.screens.start.splash

import com.syrino.android.app.managers.App
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.screens.start.splash.components.SplashModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class SplashFragmentModel(
  handler: SubscriptionHandler
) : BaseOnboardingFragmentModel(handler) {
  /**
   * Created once with this view model, and the splash body component is built from it.
   */
  val splashModel = SplashModel()

  override val screen: OnboardingScreen get() {
    return OnboardingScreen.SPLASH
  }

  override val headerModel: OnboardingHeaderModel? get() {
    return null
  }

  override val footerModel: OnboardingFooterModel? get() {
    return null
  }

  fun beginTransition() {
    // The screen advances only after the boot finishes (consumers.IndexedConsumer 11, then
    // actions.CallbackConsumer 10).
    App.continueBoot(handler, consumers.IndexedConsumer(this, 11) as com.syrino.android.app.callbacks.MNConsumer<Boolean>)
  }
}
