/*
 * Shows only the sign-back-in screen after a session ends on a multi-tenant build. Both canGoBack
 * and canGoForward return false, and goForward is not overridden, so any step onward from here is
 * left to the base class's goForward.
 */
package com.syrino.android.features.onboarding.strategy.start

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.features.onboarding.screens.SignBackInFragmentModel

/**
 * Relaunch after a session ended on a multi-tenant build: the user picks a network to sign back in
 * to.
 */
class ReLaunchMultiTenantStrategy : BaseStrategy() {
    override fun canGoBack(): Boolean = false

    override fun canGoForward(): Boolean = false

    /**
     * The from screen is ignored, so every relaunch opens SIGN_BACK_IN.
     */
    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(SIGN_BACK_IN)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            SIGN_BACK_IN -> SignBackInFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }
}
