/*
 * Supplies the social sign-in buttons for signing up to a paid network, and picks the onboarding
 * screen that follows sign-up. Each button model is built once, when the object is constructed, by
 * a factory from the base class. Its click handler is attached at that point, and the overridden
 * getters expose it. getNextScreen reads the plan from the shared Onboarding credentials.
 */
package com.syrino.android.features.onboarding.screens.authentication.signup.strategy

import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class PaidNetworkSignUpFragmentModel(
    handler: SubscriptionHandler
) : NetworkJoinSignUpFragmentModel(handler)
{
    private val googleButtonModel   = createGoogleButtonModel().apply { onClickHandler = { onGoogleAuthButtonClicked() } }
    /**
     * Facebook's click is wired through setOnClickHandler with a ConsumerLambda bound to this
     * model, not through an inline lambda as Google's is.
     */
    private val facebookButtonModel = createFacebookButtonModel().apply { setOnClickHandler(app.activityresult.ConsumerLambda(this@PaidNetworkSignUpFragmentModel, 9)) }
    private val linkedInButtonModel = createLinkedInButtonModel().apply { setOnClickHandler(app.callbacks.wrappers.ViewEventConsumer(this@PaidNetworkSignUpFragmentModel, 10)) }

    /**
     * Each getter returns the field built at construction, so every read yields the same instance
     * with its handler already attached.
     */
    override val googleSignInButtonModel: SocialSignInButtonModel get() = googleButtonModel
    override val facebookSignInButtonModel: SocialSignInButtonModel get() = facebookButtonModel
    override val linkedInSignInButtonModel: SocialSignInButtonModel get() = linkedInButtonModel

    fun getNextScreen(): OnboardingScreen
    {
        // A token-gated plan goes to wallet selection, and every other plan goes to payment
        // confirmation.
        if (Onboarding.userCredentials.plan.isTokenGated())
        {
            return OnboardingScreen.WALLET_SELECTION
        }

        return OnboardingScreen.PAYMENT_CONFIRMATION
    }
}
