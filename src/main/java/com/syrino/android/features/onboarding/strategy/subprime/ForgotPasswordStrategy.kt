/*
 * Runs the password-reset flow: the prompt, then the sending screen, then the sent alert, after
 * which control passes to the completion strategy. begin opens the prompt, and goForward picks the
 * next step from currentScreenType. createViewModel builds models for the prompt and sending
 * screens only, so the sent alert's model comes from the base strategy. canGoForward is true on
 * every screen.
 */
package com.syrino.android.features.onboarding.strategy.subprime

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordSendingFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

class ForgotPasswordStrategy : BaseStrategy() {

    override fun canGoForward(): Boolean {
        return true
    }

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(FORGOT_PASSWORD_PROMPT)
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: OnboardingScreen
    ): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            FORGOT_PASSWORD_PROMPT -> {
                ForgotPasswordPromptFragmentModel(handler)
            }
            FORGOT_PASSWORD_SENDING -> {
                ForgotPasswordSendingFragmentModel(handler)
            }
            else -> {
                // ALERT_FORGOT_PASSWORD_SENT is reached in this flow but has no case above, so its
                // model is created here.
                super.createViewModel(handler, targetScreen)
            }
        }
    }

    override fun goForward() {
        when (val currentScreenType = this.currentScreenType) {

            FORGOT_PASSWORD_PROMPT -> navigateForwardTo(FORGOT_PASSWORD_SENDING)

            // Unlike the step from the prompt, this passes clearHistory = true, so history is
            // reset as the sent alert opens.
            FORGOT_PASSWORD_SENDING -> navigateForwardTo(
                screen = ALERT_FORGOT_PASSWORD_SENT,
                clearHistory = true
            )

            ALERT_FORGOT_PASSWORD_SENT -> {
                // Leaves this strategy by starting COMPLETION instead of navigating to a further
                // screen.
                beginStrategy(OnboardingStrategy.COMPLETION)
            }

            else -> super.goForward()
        }
    }
}
