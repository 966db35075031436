/*
 * Gives secret networks their own one-screen sign-in. begin shows the sign-in screen with the
 * secret-network model, and goForward from it starts the completion strategy. Screens and steps it
 * does not name are passed to the base class.
 */
package com.syrino.android.features.onboarding.strategy.prime

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signin.SecretSignInFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Sign-in to a secret network, which offers no account creation, then completion.
 */
class SecretSignInStrategy : BaseStrategy() {
    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(SIGN_IN)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            // SIGN_IN maps to the secret-network model here, whereas the plain sign-in strategy
            // builds a different model for the same screen.
            SIGN_IN -> SecretSignInFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            SIGN_IN -> beginStrategy(OnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }
}
