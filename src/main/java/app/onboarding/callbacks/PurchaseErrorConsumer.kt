/*
 * Handles a failed purchase request: accept() routes the error through ConsumerDispatch, and
 * acceptThrows() handles it. A 410 status reloads the current network, and the result goes to a
 * PurchaseFlowConsumer built from the same fragment, model and completion action. Any other status
 * runs the completion action at once and shows the error dialog.
 */
package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks3.DispatchActionConsumer
import app.callbacks.PurchaseFlowConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class PurchaseErrorConsumer(
    val fragment: MBFragment,
    val onProcessingComplete: MNAction,
    val fragmentModel: PaymentFragmentModel
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(arg: Any) {
        val commandError = arg as CommandError
        when (commandError.status) {
            410 -> { // plan no longer valid
                Timber.w("Selected Plan is no longer valid. " +
                         "Redirecting Onboarding...")
                // The id comes from Network.current(), so the reload targets whichever network is
                // active now. Here onProcessingComplete is not run directly; it is handed to both
                // the success consumer and the failure wrapper.
                NetworkPresenter.getNetwork(
                    fragment,
                    Network.current().id,
                    false,
                    PurchaseFlowConsumer(
                        fragment,
                        fragmentModel,
                        onProcessingComplete,
                        1),
                    DispatchActionConsumer(onProcessingComplete, 2)
                )
            }
            else -> {
                Timber.w("Buy Bundle Failed with Error: %s",
                    commandError.message)
                // In this branch the completion action runs before the error dialog is shown.
                MNCallback.safeInvoke(onProcessingComplete)
                DialogUtil.showError(commandError)
            }
        }
    }

    override fun accept(arg0: Any?) {
        ConsumerDispatch.dispatch(this, arg0)
    }
}
