/*
 * Shows only the membership-status screen. begin navigates to MEMBERSHIP_STATUS and then clears
 * navigation history, and createViewModel builds that screen's model. canGoForward returns false
 * and goForward has an empty body, so moving forward does nothing. Any other screen falls back to
 * the base strategy for its model.
 */
package com.syrino.android.features.onboarding.strategy.subprime

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class MembershipStatusStrategy : BaseStrategy() {

    override fun canGoForward(): Boolean = false

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(MEMBERSHIP_STATUS)
        // History is cleared after the navigation rather than before it, the opposite order to the
        // completion strategy's begin.
        clearNavigationHistory()
    }

    /**
     * The body is empty, which matches canGoForward returning false: there is no next screen in
     * this strategy.
     */
    override fun goForward() {
        // this should never be able to be called
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: OnboardingScreen
    ): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            MEMBERSHIP_STATUS -> {
                MembershipStatusFragmentModel(handler)
            }
            else -> {
                super.createViewModel(handler, targetScreen)
            }
        }
    }
}
