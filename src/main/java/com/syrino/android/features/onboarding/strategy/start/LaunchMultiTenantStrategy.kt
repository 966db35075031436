package com.syrino.android.features.onboarding.strategy.start

import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.features.onboarding.screens.ChooserFragmentModel
import com.syrino.android.features.onboarding.screens.start.splash.SplashFragmentModel

/**
 * First strategy of a multi-tenant launch: the splash continues the boot, then a resumed session
 * enters the app and anything else goes to the network chooser.
 */
class LaunchMultiTenantStrategy : BaseStrategy() {
    override fun canGoBack(): Boolean = false

    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        // A relaunch that names the chooser skips the splash.
        navigateForwardTo(if (from == CHOOSER) CHOOSER else SPLASH)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            SPLASH -> SplashFragmentModel(handler)
            CHOOSER -> ChooserFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            SPLASH -> if (AppSession.isLoggedIn) {
                navigateForwardTo(EXIT)
            } else {
                navigateForwardTo(CHOOSER, removeCurrentFromStack = true)
            }
            else -> super.goForward()
        }
    }
}
