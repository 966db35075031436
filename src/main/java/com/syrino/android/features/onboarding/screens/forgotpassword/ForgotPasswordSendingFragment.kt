/*
 * Shows progress while the magic link email is sent: a sending text, a spinner and a hidden sent
 * text, all taken from ForgotPasswordSendingFragmentModel. onResume sends the request for the
 * intermediate network with the onboarding credentials. The first callback marks the email as
 * sent, moves the spinner on, and swaps the sending text for the sent text. The second callback
 * replaces this view with AlertPasswordSentFragment.
 */
package com.syrino.android.features.onboarding.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.ui.components.TextComponent

class ForgotPasswordSendingFragment :
    BaseOnboardingFragment<ForgotPasswordSendingFragmentModel>() {
    public override fun onSetupViewModel(): ForgotPasswordSendingFragmentModel {
        return ForgotPasswordSendingFragmentModel(this)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        withBodyCenterGravity()

        addBodyComponent(TextComponent(viewModel.confirmEmailViewModel).apply {
            setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD)
            setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
            withHorizontalMarginsRes(R.dimen.pixel_20dp)
        })

        addBodyComponent(FancySpinnerComponent(viewModel.spinnerViewModel).apply {
            withVerticalMarginRes(R.dimen.pixel_80dp)
        })

        addBodyComponent(TextComponent(viewModel.requestSentViewModel).apply {
            setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD)
            setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
        })

        // Reported from onSetupComponents, so it fires each time the components are set up, not on
        // each resume.
        Analytics.sendGAScreen("Email Verification")
    }

    /**
     * Only the first callback sets this, so a call that ends only in the second callback leaves it
     * false.
     */
    private var emailSent = false

    override fun onResume() {
        super.onResume()

        // The request goes out from onResume until one has been sent; a request cut off by a pause
        // (its subscription ends at onPause) goes out again, but returning after the sent message
        // sends no other email.
        if (emailSent) return
        NetworkPresenter.sendMagicLinkEmail(
            this,
            Network.intermediate().id,
            Onboarding.getUserCredentials(),
            {
                emailSent = true
                viewModel.spinnerViewModel.transition()
                viewModel.confirmEmailViewModel.invisible()
                viewModel.requestSentViewModel.show()
            },
            { navigator.replaceView(AlertPasswordSentFragment()) }
        )
    }

    /**
     * Keeps the body fixed, so the centered content does not scroll.
     */
    override fun canBodyScroll(): Boolean {
        return false
    }
}
