/*
 * Supplies the sign-up screen's model for a flow that reports Network.EMPTY as its contextual
 * network. It titles the header with the app name and hides the sign-in text. When sign up is
 * pressed, it moves the onboarding strategy forward and calls onFinish right away, with no
 * authorization step and no busy button. The three social button models are built once at
 * construction and handed out through the base class's overridden properties.
 */
package com.syrino.android.features.onboarding.screens.authentication.signup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class NetworkCreateSignUpFragmentModel
    (handler: SubscriptionHandler)
    : SignUpFragmentModel(handler)
{
    val googleButtonModel: SocialSignInButtonModel = createGoogleButtonModel().apply {
        onClickHandler = this@NetworkCreateSignUpFragmentModel::onGoogleSignInButtonPressed
    }

    val facebookButtonModel: SocialSignInButtonModel = createFacebookButtonModel().apply {
        setOnClickHandler(consumers.IndexedConsumer(this@NetworkCreateSignUpFragmentModel, 10))
    }

    val linkedInButtonModel: SocialSignInButtonModel = createLinkedInButtonModel().apply {
        onClickHandler = this@NetworkCreateSignUpFragmentModel::onLinkedInSignInButtonPressed
    }

    override val contextualNetwork: Network
        get() = Network.EMPTY

    override val googleSignInButtonModel: SocialSignInButtonModel get() = googleButtonModel

    override val facebookSignInButtonModel: SocialSignInButtonModel get() = facebookButtonModel

    override val linkedInSignInButtonModel: SocialSignInButtonModel get() = linkedInButtonModel

    override fun onComponentsCreated()
    {
        super.onComponentsCreated()

        // Runs after the base hook, so the sign-in text that SignUpFragment places under the
        // create-account button ends up hidden on this screen.
        signInTextModel.gone()
    }

    override fun onSetupHeaderModel(model: OnboardingHeaderModel)
    {
        super.onSetupHeaderModel(model)

        model.superTitle = MNString.fromString(AppUtil.appName)
    }

    override fun onSignUpButtonPressed(onFinish: MNAction)
    {
        strategy.goForward()

        onFinish.run()
    }
}
