package com.syrino.android.features.onboarding.strategy.exit

import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.strategy.BaseStrategy

/**
 * Marker placed in the strategy stack below a strategy whose history was cleared; going back onto
 * it leaves onboarding instead of reopening the strategies beneath.
 */
class PointOfNoReturnStrategy : BaseStrategy() {
    override fun canGoBack(): Boolean = false

    override fun canGoForward(): Boolean = false

    override fun begin(from: OnboardingScreen) {
        // No-Op
    }

    override fun resume() {
        currentScreen.value = ScreenState(OnboardingScreen.EXIT, com.syrino.android.app.navigation.ScreenTransition.BACKWARD)
    }
}
