/*
 * Strategy that pushes no screen on begin and never allows moving forward.
 */
package com.syrino.android.features.onboarding.strategy

import com.syrino.android.features.onboarding.models.constants.OnboardingScreen

class NoOpStrategy : BaseStrategy() {
    override fun canGoForward() = false

    override fun begin(from: OnboardingScreen) {
        // No-Op
    }
}
