/*
 * Wraps the single sign-on screen as a one-screen strategy. begin shows it, createViewModel builds
 * its model, and goForward from it starts the completion strategy; other screens and steps fall
 * back to the base class.
 */
package com.syrino.android.features.onboarding.strategy.prime

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Sign-in or sign-up through the network's single sign-on provider, then completion.
 */
class SSOAuthorizeStrategy : BaseStrategy() {
    override fun canGoForward(): Boolean = true

    /**
     * The from argument is not used, so every start lands on the SSO screen.
     */
    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(SSO_AUTH)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            SSO_AUTH -> SSOAuthFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // Finishing the provider's step moves straight to completion, with no further screen
            // and no clearHistory flag.
            SSO_AUTH -> beginStrategy(OnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }
}
