/*
 * Drives a private-network sign-up as a chain of goForward steps keyed on the current screen:
 * sign-up, profile photo, screening questions, the pending-approval alert, then the completion
 * strategy. Models are built here only for the sign-up and profile photo screens. The screening
 * questions and alert screens, like any other, take theirs from the base class.
 */
package com.syrino.android.features.onboarding.strategy.prime

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PrivateNetworkSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Sign-up to a private network: account details, profile photo, the screening questions, then the wait for approval.
 */
class PrivateSignUpStrategy : BaseStrategy() {
    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(SIGN_UP)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            SIGN_UP -> PrivateNetworkSignUpFragmentModel(handler)
            PROFILE_PHOTO -> ProfilePhotoFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // Two steps pass clearHistory = true, leaving sign-up and leaving the screening
            // questions, so the pending-approval alert is reached with a cleared history.
            SIGN_UP -> navigateForwardTo(PROFILE_PHOTO, clearHistory = true)
            PROFILE_PHOTO -> navigateForwardTo(SCREENING_QUESTIONS)
            SCREENING_QUESTIONS -> navigateForwardTo(ALERT_PENDING_APPROVAL, clearHistory = true)
            // Going forward from the alert starts the completion strategy rather than another
            // screen.
            ALERT_PENDING_APPROVAL -> beginStrategy(OnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }
}
