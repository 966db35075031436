package com.syrino.android.features.onboarding.strategy.routing

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.strategy.BaseStrategy

/**
 * Routes to the sign-in strategy that fits the target network: SSO networks authorize through their
 * provider, every other network signs in with email and password.
 */
class NetworkSignInStrategy : BaseStrategy() {
    override fun canGoForward(): Boolean = false

    override fun begin(from: OnboardingScreen) {
        val network = Network.intermediate(true)
        val target = when {
            network.isSSO -> OnboardingStrategy.SSO_AUTHORIZE
            network.isSecret -> OnboardingStrategy.SECRET_SIGN_IN
            else -> OnboardingStrategy.SIGN_IN
        }
        beginStrategy(target, from, popCurrent = true)
    }
}
