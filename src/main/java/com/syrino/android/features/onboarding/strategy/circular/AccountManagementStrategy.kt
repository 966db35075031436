/*
 * Opens ACCOUNT_MANAGEMENT whatever the from screen, and builds an AccountManagementFragmentModel
 * for it. Moving forward from that screen calls popStrategy rather than opening another screen.
 * Every other screen is deferred to BaseStrategy.
 */
package com.syrino.android.features.onboarding.strategy.circular

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Shows the account management screen and returns to where it was opened from.
 */
class AccountManagementStrategy : BaseStrategy() {
    /**
     * Forward is always allowed here.
     */
    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(ACCOUNT_MANAGEMENT)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            ACCOUNT_MANAGEMENT -> AccountManagementFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // Saving on the account screen eventually moves forward, which ends this strategy
            // through popStrategy instead of opening a new screen.
            ACCOUNT_MANAGEMENT -> popStrategy()
            else -> super.goForward()
        }
    }
}
