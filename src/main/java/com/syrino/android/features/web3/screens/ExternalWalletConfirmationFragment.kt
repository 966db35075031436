/*
 * Shows the confirm-wallet step of onboarding. The confirm composite is filled with the view
 * model's plan, bundle and selected wallet. Confirming starts the purchase through beginAccess,
 * and the other-options action returns to WALLET_SELECTION.
 */
package com.syrino.android.features.web3.screens

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.styles.OnboardingConfirmWalletStyle

@StabilityInferred(parameters = 0)
class ExternalWalletConfirmationFragment : BaseOnboardingFragment<ExternalWalletConfirmationModel>()
{
    //region Fields
    private val confirmWalletComposite: ConfirmWalletComposite = ConfirmWalletComposite(ConfirmWalletModel())
    //endregion

    //region Lifecycle
    override fun onSetupViewModel(): ExternalWalletConfirmationModel
    {
        // The fragment passes itself as the SubscriptionHandler that the view model's base class
        // receives.
        return ExternalWalletConfirmationModel(this)
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        // Plan, bundle and wallet are read from the view model once, at setup, and assigned to the
        // composite's model.
        confirmWalletComposite.model.apply {
            plan = viewModel.plan
            bundle = viewModel.bundle
            wallet = viewModel.wallet

            style = OnboardingConfirmWalletStyle()

            shouldShowSignedInAs = true
            onConfirmClickHandler = MNConsumer {
                // Both the success and the error callbacks are empty, so this screen takes no
                // action of its own when the purchase finishes or fails.
                viewModel.beginAccess(this@ExternalWalletConfirmationFragment, { }, { })
            }
            onSeeOtherBuyingOptionsClickHandler = MNAction {
                // Goes back to the selection step so the user can choose another wallet.
                viewModel.navigateTo(OnboardingScreen.WALLET_SELECTION)
            }
        }
        addBodyComponent(confirmWalletComposite)
    }
    //endregion
}
