/*
 * Runs a three-screen flow: NETWORK_LIST_PROMPT, then NETWORK_LIST_SENDING, then
 * ALERT_NETWORK_LIST, after which popStrategy is called. begin ignores the from screen and always
 * opens the prompt. createViewModel maps each of the three screens to its model and defers any
 * other screen to BaseStrategy.
 */
package com.syrino.android.features.onboarding.strategy.circular

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.AlertNetworkListSentFragmentModel
import com.syrino.android.features.onboarding.screens.NetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.screens.NetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Asks for an email, sends the list of the user's networks to it, confirms, and returns to where it was opened from.
 */
class RequestNetworksStrategy : BaseStrategy() {
    /**
     * Forward is always allowed here.
     */
    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(NETWORK_LIST_PROMPT)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            NETWORK_LIST_PROMPT -> NetworkListPromptFragmentModel(handler)
            NETWORK_LIST_SENDING -> NetworkListSendingFragmentModel(handler)
            ALERT_NETWORK_LIST -> AlertNetworkListSentFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // The prompt stays on the stack, so going back from the sending screen returns to it.
            NETWORK_LIST_PROMPT -> navigateForwardTo(NETWORK_LIST_SENDING)
            // The sending screen is taken off the stack as the alert opens, so going back from the
            // alert skips it.
            NETWORK_LIST_SENDING -> navigateForwardTo(ALERT_NETWORK_LIST, removeCurrentFromStack = true)
            // Moving forward from the alert ends the strategy instead of opening another screen.
            ALERT_NETWORK_LIST -> popStrategy()
            else -> super.goForward()
        }
    }
}
