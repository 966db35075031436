/*
 * Serializable action that wraps the fragment, the cancel flag and the bundle in a
 * PurchaseSuccessAction and hands it to PaymentController.onBundleBuyOrCancel, so one class serves
 * both buying and cancelling a bundle.
 */
package app.payments.callbacks

import app.bindings.PurchaseSuccessAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import java.io.Serializable

class BundleBuyOrCancelAction(
    private val fragment: PaymentConfirmFragment,
    private val cancelling: Boolean,
    private val bundle: BundleData
) : MNAction, Serializable {
    override fun runThrows() {
        PaymentController.onBundleBuyOrCancel(
            PurchaseSuccessAction(
                fragment,
                cancelling,
                bundle
            )
        )
    }
}
