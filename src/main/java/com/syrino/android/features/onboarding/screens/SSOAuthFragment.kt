/*
 * Lays out the SSO sign-in screen: a title and a sign-in button in the body, and a no-account note
 * with a sign-up button in the footer. The view model comes from the current strategy for the
 * SSO_AUTH screen and is cast to SSOAuthFragmentModel. Back button visibility is taken from a
 * fragment argument that create stores. The keyboard is hidden whenever the fragment stops.
 */
package com.syrino.android.features.onboarding.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.TextComponent

class SSOAuthFragment : BaseOnboardingFragment<SSOAuthFragmentModel>()
{
    companion object
    {
        private const val SHOW_BACK_BUTTON_KEY = "show_back_button"

        // The flag is stored as a fragment argument so that onSetupViewModel can read it back when
        // the view model is built.
        fun create(showBackButton: Boolean) = SSOAuthFragment().also {
            HackUtil.attachFragmentArg(it, SHOW_BACK_BUTTON_KEY, showBackButton)
        }
    }

    override fun onSetupViewModel(): SSOAuthFragmentModel
    {
        // The cast throws ClassCastException if the strategy returns a model of another type for
        // this screen.
        return (getStrategy().createViewModel(this, OnboardingScreen.SSO_AUTH) as SSOAuthFragmentModel)
            .apply {
                // Defaults to false when the argument is missing. The safe call makes this a no-op
                // if the model has no footer.
                footerModel?.isBackButtonVisible = getArgumentSafe(SHOW_BACK_BUTTON_KEY, false)
            }
    }

    /**
     * These are assigned in onSetupComponents and onSetupFooterComponents. Reading them earlier
     * throws.
     */
    lateinit var ssoSignInTitle : TextComponent
    lateinit var ssoSignInButton : ButtonComponent
    lateinit var ssoNoAccountText : TextComponent
    lateinit var ssoSignUpButton : ButtonComponent

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        withBodyCenterGravity()

        ssoSignInTitle = TextComponent(viewModel.ssoSignInTitleViewModel)
            .withHorizontalMarginsRes(R.dimen.pixel_20dp)
            .withBottomMarginRes(R.dimen.pixel_10dp)
            .setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD)
            .also { addBodyComponent(it) }

        ssoSignInButton = ButtonComponent(viewModel.ssoSignInButtonViewModel)
            .withHorizontalMarginsRes(R.dimen.pixel_20dp)
            .also { addBodyComponent(it) }
    }

    override fun onSetupFooterComponents()
    {
        super.onSetupFooterComponents()

        // Whether this note and the sign-up button show depends on the model, which ties both to
        // the network having an SSO registration URL. They use wider side margins than the body
        // components.
        ssoNoAccountText = TextComponent(viewModel.ssoNoAccountTextViewModel)
            .withHorizontalMarginsRes(R.dimen.pixel_40dp)
            .withBottomMarginRes(R.dimen.pixel_10dp)
            .setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD)
            .also { addFooterComponent(it) }

        ssoSignUpButton = ButtonComponent(viewModel.ssoSignUpButtonViewModel)
            .withHorizontalMarginsRes(R.dimen.pixel_40dp)
            .withBottomMarginRes(R.dimen.pixel_40dp)
            .also { addFooterComponent(it) }
    }

    override fun onStop() {
        super.onStop()
        // Hides any keyboard still open, for example from an earlier input screen, when the
        // fragment stops.
        AppUtil.hideKeyboard()
    }

    override fun canBodyScroll() = false
}
