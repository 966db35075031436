package app.bindings


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** Ends the payment confirmation once a bundle was bought or its purchase cancelled. */
class PurchaseSuccessAction(@JvmField val fragment: PaymentConfirmFragment, @JvmField val cancelling: Boolean, @JvmField val bundle: BundleData) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // The user is refreshed after the purchase (or its cancellation); the confirm screen closes.
        Timber.d("Bundle %s %s", bundle.id, if (cancelling) "cancelled" else "bought")
        LoadingDialog.close()
        FragmentNavigator.handleBackPressed()
    }
}
