/*
 * Runs a bundle purchase from a fragment. Running it shows a dark loading dialog, then passes the
 * bundle and the id of the subscription's pending plan to PaymentController.buyBundle. The
 * constructor fields keep the inputs so the Serializable action can run later.
 */
package app.settings.actions


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks.dispatch.CallbackDispatcher
import app.dispatch5.TaskAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

class BundlePurchaseAction(
    private val fragment: MBFragment,
    private val bundle: PurchasedBundleData,
    private val subscription: SubscriptionData,
) : MNAction, Serializable {

    override fun runThrows() {
        LoadingDialog.showDark()

        // Success goes to a TaskAction bound to the same fragment with code 13, and failure goes
        // to ON_SETTINGS_ERROR, cast to accept CommandError. The two nulls are passed as they
        // stand.
        PaymentController.buyBundle(
            fragment,
            bundle,
            subscription.pendingPlanIfAvailable.id,
            null,
            null,
            TaskAction(fragment, 13),
            (CallbackDispatcher.ON_SETTINGS_ERROR as MNConsumer<CommandError>)
        )
    }
}
