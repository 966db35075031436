/*
 * Opens SCREENING_QUESTIONS whatever the from screen, and calls finishBypass when moving forward
 * from it. It does not override createViewModel, so BaseStrategy supplies the questions screen's
 * model.
 */
package com.syrino.android.features.onboarding.strategy.bypass

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Bypass that shows the screening questions and then returns to the strategy that started it.
 */
class QuestionsStrategy : BaseStrategy() {
    /**
     * Forward is always allowed.
     */
    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(SCREENING_QUESTIONS)
    }

    override fun goForward() {
        when (currentScreenType) {
            // Only the questions screen ends the bypass; other screens use the base goForward.
            SCREENING_QUESTIONS -> finishBypass()
            else -> super.goForward()
        }
    }
}
