/*
 * Runs a completion step and then opens the payment confirmation screen for a bundle and plan,
 * passing that screen's dismissal back to the caller's consumer.
 */
package payments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import app.profile.callbacks2.DismissCallback
import java.io.Serializable

internal class PaymentConfirmAction(
    private val onProcessingComplete: MNAction,
    val bundle: BundleData,
    private val plan: PlanData,
    private val onDismiss: MNConsumer<Any?>
) : MNAction, Serializable {
    @Throws(Throwable::class)
    override fun runThrows() {
        // The completion action runs through safeInvoke before navigation starts.
        MNCallback.safeInvoke(onProcessingComplete)
        // The screen is built from the bundle and plan held by this action, and its dismiss
        // listener wraps onDismiss in a DismissCallback.
        FragmentNavigator.showFragment(
            PaymentConfirmFragment.create(
                bundle,
                plan
            ),
            dismissListener = DismissCallback(onDismiss, 1)
        )
    }
}
