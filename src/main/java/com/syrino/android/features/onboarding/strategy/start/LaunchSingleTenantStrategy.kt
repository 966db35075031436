/*
 * Starts a single-tenant launch on the splash screen, then branches on the session once the splash
 * moves forward. A logged-in user goes to the exit screen, and anyone else is handed to the
 * network sign-in router, which picks sign-in, SSO or secret sign-in for the network. canGoBack
 * returns false for this strategy.
 */
package com.syrino.android.features.onboarding.strategy.start

import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.features.onboarding.screens.start.splash.SplashFragmentModel

/**
 * First strategy of a single-tenant launch: the splash continues the boot, then a resumed session
 * enters the app and anything else goes on to sign in to the network.
 */
class LaunchSingleTenantStrategy : BaseStrategy() {
    override fun canGoBack(): Boolean = false

    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(SPLASH)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            SPLASH -> SplashFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // The session is read when the splash calls goForward, not when the strategy begins.
            SPLASH -> if (AppSession.isLoggedIn) {
                navigateForwardTo(EXIT)
            } else {
                // SPLASH is passed as the from screen, with popCurrent set as in the routers' own
                // hand-offs.
                beginStrategy(OnboardingStrategy.NETWORK_SIGN_IN, SPLASH, popCurrent = true)
            }
            else -> super.goForward()
        }
    }
}
