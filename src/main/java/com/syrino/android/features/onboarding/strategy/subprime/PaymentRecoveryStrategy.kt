/*
 * Takes a user back through payment. begin opens plan selection, and goForward branches on the
 * chosen plan. Token-gated plans go through wallet selection and wallet confirmation, others
 * through payment confirmation, and both paths meet at payment success. From payment success,
 * control passes to the completion strategy. createViewModel builds a model for each of these five
 * screens, mixing onboarding screen models with wallet models from the web3 feature.
 */
package com.syrino.android.features.onboarding.strategy.subprime

import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.onboarding.screens.PaymentSuccessFragmentModel
import com.syrino.android.features.onboarding.screens.PlanSelectionFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.features.web3.screens.ExternalSelectWalletModel
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class PaymentRecoveryStrategy : BaseStrategy() {

    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        // The `from` screen is ignored, and plan selection opens without clearing history.
        navigateForwardTo(PLAN_SELECTION)
    }

    override fun createViewModel(
        handler: SubscriptionHandler,
        targetScreen: OnboardingScreen
    ): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            PLAN_SELECTION -> {
                PlanSelectionFragmentModel(handler)
            }
            PAYMENT_CONFIRMATION -> {
                PaymentFragmentModel(handler)
            }
            WALLET_SELECTION -> {
                ExternalSelectWalletModel(handler)
            }
            WALLET_CONFIRMATION -> {
                ExternalWalletConfirmationModel(handler)
            }
            PAYMENT_SUCCESS -> {
                PaymentSuccessFragmentModel(handler)
            }
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (val currentScreenType = this.currentScreenType) {
            PLAN_SELECTION -> {
                // The branch is decided by the plan held in the shared Onboarding.userCredentials
                // at the moment goForward runs. A token-gated plan leads through WALLET_SELECTION
                // and WALLET_CONFIRMATION to PAYMENT_SUCCESS; any other plan leads through
                // PAYMENT_CONFIRMATION to PAYMENT_SUCCESS.
                if (Onboarding.userCredentials.plan.isTokenGated()) {
                    navigateForwardTo(WALLET_SELECTION)
                } else {
                    navigateForwardTo(PAYMENT_CONFIRMATION)
                }
            }

            PAYMENT_CONFIRMATION -> navigateForwardTo(PAYMENT_SUCCESS)
            WALLET_SELECTION -> navigateForwardTo(WALLET_CONFIRMATION)
            WALLET_CONFIRMATION -> navigateForwardTo(PAYMENT_SUCCESS)
            PAYMENT_SUCCESS -> {
                // Leaves this strategy by starting COMPLETION instead of navigating to a further
                // screen.
                beginStrategy(OnboardingStrategy.COMPLETION)
            }
            else -> super.goForward()
        }
    }
}
