/*
 * Runs the invite sign-up for secret networks with the same screens and order as the public join
 * flow: sign-up, then profile photo, then the completion strategy. It reuses the join sign-up
 * model, so the two flows differ only in which strategy the sign-up router picks.
 */
package com.syrino.android.features.onboarding.strategy.prime

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Sign-up to a secret network reached by invite: account details, profile photo, then completion.
 */
class SecretSignUpStrategy : BaseStrategy() {
    override fun canGoForward(): Boolean = true

    /**
     * Whatever screen it starts from, the flow opens on sign-up.
     */
    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(SIGN_UP)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            SIGN_UP -> NetworkJoinSignUpFragmentModel(handler)
            PROFILE_PHOTO -> ProfilePhotoFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // Moving from sign-up to the profile photo passes clearHistory = true, and the photo
            // step then hands off to completion.
            SIGN_UP -> navigateForwardTo(PROFILE_PHOTO, clearHistory = true)
            PROFILE_PHOTO -> beginStrategy(OnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }
}
