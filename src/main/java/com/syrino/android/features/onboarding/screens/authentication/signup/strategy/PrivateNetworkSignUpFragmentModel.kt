/*
 * Supplies the social sign-in buttons for joining a private network. Each button model comes from
 * a base-class factory and gets an inline click handler that forwards to the base method for the
 * same provider. The getters return those same instances. Unlike the paid variant, this class does
 * not choose a next screen.
 */
package com.syrino.android.features.onboarding.screens.authentication.signup.strategy

import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class PrivateNetworkSignUpFragmentModel(
    handler: SubscriptionHandler
) : NetworkJoinSignUpFragmentModel(handler)
{
    private val googleButtonModel   = createGoogleButtonModel().apply { onClickHandler = { onGoogleAuthButtonClicked() } }
    private val facebookButtonModel = createFacebookButtonModel().apply { onClickHandler = { onFacebookAuthButtonClicked() } }
    private val linkedInButtonModel = createLinkedInButtonModel().apply { onClickHandler = { onLinkedInAuthButtonClicked() } }

    override val googleSignInButtonModel: SocialSignInButtonModel get() = googleButtonModel
    override val facebookSignInButtonModel: SocialSignInButtonModel get() = facebookButtonModel
    override val linkedInSignInButtonModel: SocialSignInButtonModel get() = linkedInButtonModel
}
