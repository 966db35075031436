/*
 * Backs the wallet-confirmation step of onboarding. It reports WALLET_CONFIRMATION as its screen
 * and hides the footer's next button. It titles the header with the current network's name and
 * avatar. Plan, bundle and selected wallet are read from Onboarding.userCredentials on every
 * access. beginAccess passes them to PaymentController.buyBundle, so they must be set before
 * confirmation.
 */
package com.syrino.android.features.web3.screens

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment

@StabilityInferred(parameters = 0)
class ExternalWalletConfirmationModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
    private val walletConfirmationScreen: OnboardingScreen

    init
    {
        walletConfirmationScreen = OnboardingScreen.WALLET_CONFIRMATION
    }

    override val screen: OnboardingScreen get() = walletConfirmationScreen

    /**
     * Applies the change on every read of the base footer model, so next stays hidden even if the
     * base class builds that model again. A null footer passes through unchanged.
     */
    override val footerModel: OnboardingFooterModel? get()
    {
        return super.footerModel?.apply {
            isNextButtonVisible = false
        }
    }

    override val headerModel: OnboardingHeaderModel? get() =
        super.headerModel?.apply {
            superTitle = MNString.fromString(Network.current().name)
            subTitle = MNString.fromStringRes(R.string.confirm_access)
            avatarUrl = Network.current().lightAvatarUrl
        }

    val plan: PlanData get() = Onboarding.userCredentials.plan

    val bundle: BundleData get() = Onboarding.userCredentials.bundle

    val wallet: Wallet get() = Onboarding.userCredentials.selectedWallet

    /**
     * Reads bundle, plan.id and wallet at call time from the shared credentials. The fourth
     * argument is passed as null. onSuccess is wrapped in a new MNAction that calls it, while
     * onError goes to buyBundle as given.
     */
    fun beginAccess(fragment: MBFragment, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        PaymentController.buyBundle(
            fragment,
            bundle,
            plan.id,
            null,
            wallet,
            MNAction { onSuccess.run() },
            onError
        )
    }
}
