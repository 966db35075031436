/*
 * Picks one sign-up strategy from the target network's flags and starts it from begin, passing the
 * caller's from screen and popCurrent = true. It shows no screen of its own and reports
 * canGoForward as false.
 */
package com.syrino.android.features.onboarding.strategy.routing

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.strategy.BaseStrategy

/**
 * Routes to the sign-up strategy that fits the target network's access: SSO, paid (unless an invite
 * waives payment), private, secret or public.
 */
class NetworkSignUpStrategy : BaseStrategy() {
    override fun canGoForward(): Boolean = false

    override fun begin(from: OnboardingScreen) {
        val network = Network.intermediate(true)
        // The branches are checked in order and the first match wins. A paid SSO network therefore
        // goes to SSO, and a paid private network with skipNetworkPayment set falls through to
        // PRIVATE_SIGN_UP.
        val target = when {
            network.isSSO -> OnboardingStrategy.SSO_AUTHORIZE
            network.isPaid && !Onboarding.userCredentials.skipNetworkPayment -> OnboardingStrategy.PAID_SIGN_UP
            network.isPrivate -> OnboardingStrategy.PRIVATE_SIGN_UP
            network.isSecret -> OnboardingStrategy.SECRET_SIGN_UP
            else -> OnboardingStrategy.PUBLIC_SIGN_UP
        }
        beginStrategy(target, from, popCurrent = true)
    }
}
