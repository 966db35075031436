package com.syrino.android.features.onboarding.strategy.exit

import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.strategy.BaseStrategy

/**
 * Ends onboarding backwards: nothing is left to show, so it asks the container to leave.
 */
class AbortStrategy : BaseStrategy() {
    override fun canGoBack(): Boolean = false

    override fun canGoForward(): Boolean = false

    override fun begin(from: OnboardingScreen) {
        currentScreen.value = ScreenState(OnboardingScreen.EXIT, com.syrino.android.app.navigation.ScreenTransition.BACKWARD)
    }
}
