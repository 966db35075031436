/*
 * Shared base for the social auth screen models, run once a provider's sign-in returns.
 * performPostSocialAuth branches on the prime strategy: creating a network simply advances, and
 * any other strategy runs user authorization with this base's success and failure callbacks.
 */
package com.syrino.android.features.onboarding.screens.authentication.social

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

abstract class BaseSocialAuthFragmentModel(
    handler: SubscriptionHandler
) : BaseOnboardingFragmentModel(handler)
{
    /**
     * Subclasses set this when authorization starts and use it to ignore repeat starts; this class
     * clears it only after advancing on the create-network path.
     */
    var authorizationPending: Boolean = false

    fun performPostSocialAuth()
    {
        if (primeStrategyType == OnboardingStrategy.CREATE_NETWORK)
        {
            goForward()
            authorizationPending = false
        }
        else
        {
            // Signing up to a private or paid network
            val isAgeGateRequired = primeStrategyType.isSignUpStrategy() &&
                (Network.intermediate().isPrivate || Network.intermediate().isPaid)

            performUserAuthorization(
                isAgeGateRequired,
                { onSocialAuthSucceeded(isAgeGateRequired) },
                ::onSocialAuthFailed
            )
        }
    }
}
