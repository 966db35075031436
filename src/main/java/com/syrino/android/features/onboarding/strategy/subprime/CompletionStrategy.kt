/*
 * Runs the final onboarding steps. begin drops earlier history and opens either the location-share
 * prompt or the raise-curtain screen, depending on LocationTracker. goForward then walks
 * share-location to raise-curtain to EXIT, and createViewModel builds the model for each of those
 * screens. canGoBack reports false and canGoForward reports true on every screen.
 */
package com.syrino.android.features.onboarding.strategy.subprime

import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.screens.RaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.screens.ShareLocationFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Strategy for the "finished onboarding" screen sequence.
 *
 * i.e. when a user has completed onboarding and is being prompted to do a profile photo set up or
 * location set up.
 */
class CompletionStrategy : BaseStrategy() {

    /**
     * Returns false on every screen here, matching begin clearing the earlier history.
     */
    override fun canGoBack(): Boolean = false

    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        // History is cleared before the first navigation, so the screen opened below starts fresh.
        // The `from` screen is not used.
        clearNavigationHistory()

        // show the location share prompt, if we're allowed
        if (LocationTracker.shouldPromptForLocation()) {
            navigateForwardTo(SHARE_LOCATION)
        } else {
            navigateForwardTo(RAISE_CURTAIN)
        }
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: OnboardingScreen
    ): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            SHARE_LOCATION -> {
                ShareLocationFragmentModel(handler)
            }
            RAISE_CURTAIN -> {
                RaiseCurtainFragmentModel(handler)
            }
            else -> {
                // Screens outside this sequence, including PROFILE_PHOTO, get their model from the
                // base strategy.
                super.createViewModel(handler, targetScreen)
            }
        }
    }

    /**
     * Order is SHARE_LOCATION, then RAISE_CURTAIN, then EXIT. For example, when no location prompt
     * is due, begin opens RAISE_CURTAIN and a single goForward reaches EXIT.
     */
    override fun goForward() {
        when (val currentScreenType = this.currentScreenType) {
            SHARE_LOCATION -> {
                navigateForwardTo(RAISE_CURTAIN)
            }
            RAISE_CURTAIN -> {
                navigateForwardTo(EXIT)
            }
            // This class never navigates to PROFILE_PHOTO itself, but when it is the current
            // screen, forward still goes straight to EXIT.
            PROFILE_PHOTO -> {
                navigateForwardTo(EXIT)
            }
            else -> super.goForward()
        }
    }

}
