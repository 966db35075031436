package support


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** "Processing complete" actions of payment flows, one per place a purchase can start from. */
object PaymentSources {

    /** A purchase started from a discovery card finished processing: the loading dialog closes. */
    @JvmField
    val DISCOVERY_CARD: MNAction = object : MNAction, Serializable {
        override fun runThrows() {
            Timber.d("Discovery card purchase processed")
            LoadingDialog.close()
        }
    }
}
