/*
 * Shows a single account-deletion alert. begin navigates to ALERT_DELETE_ACCOUNT without clearing
 * history, and createViewModel builds that alert's model while every other screen falls back to
 * the base strategy. goForward is not overridden here, and canGoForward returns false.
 */
package com.syrino.android.features.onboarding.strategy.subprime

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.screens.AlertDeleteAccountFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class DeleteAccountStrategy : BaseStrategy() {

    /**
     * The alert is the only screen this strategy opens, so there is no forward step to offer.
     */
    override fun canGoForward(): Boolean = false

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(ALERT_DELETE_ACCOUNT)
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: OnboardingScreen
    ): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            ALERT_DELETE_ACCOUNT -> {
                AlertDeleteAccountFragmentModel(handler)
            }
            else -> {
                super.createViewModel(handler, targetScreen)
            }
        }
    }
}
