/*
 * Drives the onboarding wallet-selection step. It reports WALLET_SELECTION as its screen and
 * titles the header with the current network's name and avatar. It shows the footer's back and
 * next buttons, and next leads to WALLET_CONFIRMATION. The plan and the selected wallet are read
 * from the shared Onboarding.userCredentials on every access, so they follow changes made
 * elsewhere in the flow. The signed-in-as model is built once in init and handed to the fragment's
 * footer component.
 */
package com.syrino.android.features.web3.screens

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.OnboardingHeaderModel
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.features.onboarding.component.signedinas.onboarding.SignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler

@StabilityInferred(parameters = 0)
class ExternalSelectWalletModel(handler: SubscriptionHandler) : BaseOnboardingFragmentModel(handler)
{
    private val signedInAsModel: SignedInAsModel

    private val walletSelectionScreen: OnboardingScreen

    init
    {
        // Created once per model with the onboarding style, so every read of signedInModel returns
        // this same instance.
        signedInAsModel = SignedInAsModel().apply {
            componentStyle = SignedInAsOnboardingStyle()
            setOnClickHandler(app.dispatch5.ConsumerDispatcher(this@ExternalSelectWalletModel, 19))
        }
        walletSelectionScreen = OnboardingScreen.WALLET_SELECTION
    }

    override val screen: OnboardingScreen get() = walletSelectionScreen

    override fun onSetupFooterModel(model: OnboardingFooterModel)
    {
        super.onSetupFooterModel(model)
        model.apply {
            isBackButtonVisible = true
            isBackButtonEnabled = true

            isNextButtonVisible = true
            // Evaluated only when the footer is set up: next starts enabled only if a wallet was
            // already chosen. Later the fragment changes the flag through onWalletSelected.
            isNextButtonEnabled = selectedWallet.isNotEmpty()

            // The handler ignores its argument and always moves on to the confirmation screen.
            onNextClickHandler = MNConsumer { navigateTo(OnboardingScreen.WALLET_CONFIRMATION) }
        }
    }

    /**
     * Reapplies the network values each time the header is read. If the base header is null, null
     * is returned unchanged.
     */
    override val headerModel: OnboardingHeaderModel? get() =
        super.headerModel?.apply {
            superTitle = MNString.fromString(Network.current().name)
            subTitle = MNString.fromStringRes(R.string.choose_web3_wallet_title)
            avatarUrl = Network.current().lightAvatarUrl
        }

    /**
     * Read on each access, so the selection screen's intro text uses the token gate amount and
     * name current at setup time.
     */
    val plan: PlanData get() = Onboarding.userCredentials.plan
    val signedInModel: SignedInAsModel get() = signedInAsModel
    val selectedWallet: Wallet get() = Onboarding.userCredentials.selectedWallet
}
