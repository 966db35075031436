/*
 * Creates the three models for the sending screen: the sending text, a spinner that starts
 * spinning when constructed, and a sent text that stays invisible until the fragment shows it.
 * When the spinner enters its checked state it calls goForward, and the flow continues from there.
 */
package com.syrino.android.features.onboarding.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

class ForgotPasswordSendingFragmentModel(handler: SubscriptionHandler) :
    BaseOnboardingFragmentModel(handler) {
    val confirmEmailViewModel: TextModel
    val spinnerViewModel: FancySpinnerModel
    val requestSentViewModel: TextModel

    init {
        confirmEmailViewModel = TextModel().apply {
            setText(MNString.fromStringRes(R.string.sending_email_link))
        }
        spinnerViewModel = FancySpinnerModel().apply {
            spin()
            setOnEnteredCheckedStateHandler { goForward() }
        }
        requestSentViewModel = TextModel().apply {
            setText(MNString.fromStringRes(R.string.sent))
            invisible()
        }
    }

    /**
     * Both return null, so no header or footer model is supplied for this screen.
     */
    override val headerModel: OnboardingHeaderModel? get() = null

    override val footerModel: OnboardingFooterModel? get() = null

    override val screen: OnboardingScreen get() {
        return OnboardingScreen.FORGOT_PASSWORD_SENDING
    }
}
