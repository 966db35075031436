/*
 * Supplies the sign-up screen's model for joining a network. Pressing sign up marks the footer
 * button busy, copies the typed password into the shared onboarding credentials and asks for
 * authorization, passing whether AppSession's intermediate network is private or paid. The result
 * either calls onFinish and goes forward, or frees the button and calls onFinish. Social button
 * models are built once at construction.
 */
package com.syrino.android.features.onboarding.screens.authentication.signup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

open class NetworkJoinSignUpFragmentModel
    (handler: SubscriptionHandler)
    : SignUpFragmentModel(handler)
{
    private val googleButtonModel: SocialSignInButtonModel = createGoogleButtonModel().apply {
        onClickHandler = this@NetworkJoinSignUpFragmentModel::onGoogleSignInButtonPressed
    }

    private val facebookButtonModel: SocialSignInButtonModel = createFacebookButtonModel().apply {
        onClickHandler = this@NetworkJoinSignUpFragmentModel::onFacebookSignInButtonPressed
    }

    private val linkedInButtonModel: SocialSignInButtonModel = createLinkedInButtonModel().apply {
        onClickHandler = this@NetworkJoinSignUpFragmentModel::onLinkedInSignInButtonPressed
    }

    override val googleSignInButtonModel: SocialSignInButtonModel get() = googleButtonModel

    override val facebookSignInButtonModel: SocialSignInButtonModel get() = facebookButtonModel

    override val linkedInSignInButtonModel: SocialSignInButtonModel get() = linkedInButtonModel

    override fun onComponentsCreated()
    {
        super.onComponentsCreated()

        // Both values are read but not acted upon
        val hasSeenCommunityAlertDialog = SharedPrefUtil.getBoolean(
            "pref_showed_new_community_alert", false)

        val savedNetworksCount = AppConfig.getSavedNetworksCount()
    }

    override fun onSignUpButtonPressed(onFinish: MNAction)
    {
        // On approval onFinish runs first, then goForward.
        val successCallback = { onFinish.run(); goForward() }
        // On a denied result the button is freed, and the caller is
        // still told the action finished.
        val failureCallback = {
            footerModel?.run {
                markNextButtonUnbusy()
                onFinish.run()
            }
        }

        // With a null footerModel nothing here runs: no button state changes, no authorization is
        // requested and onFinish is never called.
        footerModel?.run {
            markNextButtonBusy()
            // The same password text is passed as both setPassword arguments.
            passwordModel.inputText.get(handler).let { Onboarding.userCredentials.setPassword(it, it) }

            // For example, a network that is private but free gives true || false = true; only a
            // network that is neither private nor paid gives false. The Boolean callback sends
            // approval to successCallback and denial to failureCallback.
            performUserAuthorization(
                AppSession.getIntermediateNetwork().isPrivate || AppSession.getIntermediateNetwork().isPaid,
                { isApproved: Boolean -> if (isApproved) successCallback() else failureCallback() },
                {
                    // This third callback frees the button before finishing, as the denied path
                    // also does.
                    markNextButtonUnbusy()
                    onFinish.run()
                }
            )
        }
    }
}
