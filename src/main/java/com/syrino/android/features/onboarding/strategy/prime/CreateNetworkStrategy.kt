/*
 * Walks the network-creation screens in a fixed order. begin opens the category screen, and each
 * goForward call moves one step along category, name, sign-up and profile photo. From the photo
 * screen it starts the completion strategy. createViewModel builds the model for whichever of
 * those four screens is showing, and both overrides pass any other screen to the base class.
 */
package com.syrino.android.features.onboarding.strategy.prime

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.NetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.screens.NetworkNameFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkCreateSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Creation of a new network: its categories and name, the host's account, profile photo, then completion.
 */
class CreateNetworkStrategy : BaseStrategy() {
    /**
     * Forward is always allowed, while back keeps the base class's rule because canGoBack is not
     * overridden.
     */
    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(NETWORK_CATEGORY)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            NETWORK_CATEGORY -> NetworkCategoryFragmentModel(handler)
            NETWORK_NAME -> NetworkNameFragmentModel(handler)
            SIGN_UP -> NetworkCreateSignUpFragmentModel(handler)
            PROFILE_PHOTO -> ProfilePhotoFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    /**
     * Picks the next screen from the current one; for example, on NETWORK_NAME it moves to
     * SIGN_UP.
     */
    override fun goForward() {
        when (currentScreenType) {
            NETWORK_CATEGORY -> navigateForwardTo(NETWORK_NAME)
            NETWORK_NAME -> navigateForwardTo(SIGN_UP)
            // Leaving sign-up is the only step here that passes clearHistory = true; the earlier
            // steps keep their history.
            SIGN_UP -> navigateForwardTo(PROFILE_PHOTO, clearHistory = true)
            PROFILE_PHOTO -> beginStrategy(OnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }
}
