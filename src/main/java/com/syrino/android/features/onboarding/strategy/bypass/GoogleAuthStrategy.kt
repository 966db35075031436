/*
 * Runs a one-screen flow. begin always opens SOCIAL_AUTH_GOOGLE, whatever the from screen.
 * createViewModel builds the Google auth model for that screen and defers every other screen to
 * BaseStrategy, and moving forward from that screen calls finishBypass.
 */
package com.syrino.android.features.onboarding.strategy.bypass

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.social.google.GoogleAuthFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Bypass that authorizes through a social provider and then returns to the strategy that started it.
 */
class GoogleAuthStrategy : BaseStrategy() {
    /**
     * Forward is always allowed; this strategy never blocks it.
     */
    override fun canGoForward(): Boolean = true

    /**
     * The from argument is not used.
     */
    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(SOCIAL_AUTH_GOOGLE)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            SOCIAL_AUTH_GOOGLE -> GoogleAuthFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // Only the auth screen ends the bypass; any other current screen falls back to the
            // base goForward.
            SOCIAL_AUTH_GOOGLE -> finishBypass()
            else -> super.goForward()
        }
    }
}
