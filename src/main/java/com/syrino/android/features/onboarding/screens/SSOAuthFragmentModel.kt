/*
 * Supplies the SSO screen's models: a title, a primary sign-in button, and a no-account note with
 * a secondary sign-up button. The texts use the intermediate network's SSO name, so
 * Network.intermediate() must return a network when the model is built. The sign-up note and
 * button follow the same registration-URL check, so they show or hide together. The buttons open
 * the SSO sign-in and sign-up splash screens through Onboarding.navigator.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

class SSOAuthFragmentModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler) {
    /**
     * Returns null, so this screen is shown without a header.
     */
    override val headerModel: OnboardingHeaderModel? get()
    {
        return null
    }

    /**
     * Evaluated on every access, so each read sets isNextButtonVisible to false again on the base
     * footer.
     */
    override val footerModel: OnboardingFooterModel?
        get() = super.footerModel?.apply {
            isNextButtonVisible = false
        }

    override val screen: OnboardingScreen get()
    {
        return OnboardingScreen.SSO_AUTH
    }

    val ssoNoAccountTextViewModel = TextModel().apply {
        setText(MNString.fromStringRes(R.string.no_sso_account_template, Network.intermediate().getSSOName()))
        // The argument is true when the network has no SSO registration URL. The sign-up button
        // uses the same condition, so the note and the button never disagree.
        toggleGone(!Network.intermediate().hasSSORegistrationUrl())
    }

    /**
     * Created through the base class's secondary-button helper, then given an outline style for
     * dark backgrounds.
     */
    val ssoSignUpButtonViewModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.sign_up)).apply {
        componentStyle = OnDarkOutlineButtonStyle()
        setOnClickHandler {
            Onboarding.navigator.showSSOSignUpSplash(true)
        }
        toggleGone(!Network.intermediate().hasSSORegistrationUrl())
    }

    val ssoSignInTitleViewModel = TextModel().apply {
        setText(MNString.fromStringRes(R.string.sign_in_with_sso_template))
    }

    val ssoSignInButtonViewModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.sign_in)).apply {
        componentStyle = FillButtonStyle()
        setOnClickHandler {
            // The sign-in splash also receives a DeepLinkActionRunner built from this model.
            Onboarding.navigator.showSSOSignInSplash(true, app.dispatch5.DeepLinkActionRunner(this@SSOAuthFragmentModel, 4))
        }
    }
}
