package com.syrino.android.features.onboarding.strategy.prime

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen.*
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.onboarding.screens.PaymentSuccessFragmentModel
import com.syrino.android.features.onboarding.screens.PlanSelectionFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PaidNetworkSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.strategy.BaseStrategy
import com.syrino.android.features.web3.screens.ExternalSelectWalletModel
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Sign-up to a paid network: plan, account details, payment (or a wallet for token-gated plans), profile photo, then completion.
 */
class PaidSignUpStrategy : BaseStrategy() {
    override fun canGoForward(): Boolean = true

    override fun begin(from: OnboardingScreen) {
        navigateForwardTo(PLAN_SELECTION)
    }

    override fun createViewModel(handler: SubscriptionHandler, targetScreen: OnboardingScreen): BaseOnboardingFragmentModel {
        return when (targetScreen) {
            PLAN_SELECTION -> PlanSelectionFragmentModel(handler)
            SIGN_UP -> PaidNetworkSignUpFragmentModel(handler)
            PAYMENT_CONFIRMATION -> PaymentFragmentModel(handler)
            WALLET_SELECTION -> ExternalSelectWalletModel(handler)
            WALLET_CONFIRMATION -> ExternalWalletConfirmationModel(handler)
            PAYMENT_SUCCESS -> PaymentSuccessFragmentModel(handler)
            PROFILE_PHOTO -> ProfilePhotoFragmentModel(handler)
            else -> super.createViewModel(handler, targetScreen)
        }
    }

    override fun goForward() {
        when (currentScreenType) {
            // Once the account exists its network is no longer intermediate: the plan leads straight on to the payment
            PLAN_SELECTION -> if (Network.hasIntermediate()) navigateForwardTo(SIGN_UP) else navigateForwardTo(paymentScreen())
            // The sign-up form leaves the history with its account made, so Back from the payment returns to the plan,
            // and Back from the plan leaves onboarding at the point of no return
            SIGN_UP -> {
                Onboarding.navigator.markPointOfNoReturn()
                navigateForwardTo(paymentScreen(), removeCurrentFromStack = true)
            }
            PAYMENT_CONFIRMATION -> navigateForwardTo(PAYMENT_SUCCESS, clearHistory = true)
            WALLET_SELECTION -> navigateForwardTo(WALLET_CONFIRMATION)
            WALLET_CONFIRMATION -> navigateForwardTo(PAYMENT_SUCCESS, clearHistory = true)
            PAYMENT_SUCCESS -> navigateForwardTo(PROFILE_PHOTO)
            PROFILE_PHOTO -> beginStrategy(OnboardingStrategy.COMPLETION)
            else -> super.goForward()
        }
    }

    private fun paymentScreen() = if (Onboarding.userCredentials.plan.isTokenGated()) WALLET_SELECTION else PAYMENT_CONFIRMATION
}
