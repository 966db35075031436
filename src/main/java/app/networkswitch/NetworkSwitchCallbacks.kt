package app.networkswitch


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** Outcomes of switching the current network. */
object NetworkSwitchCallbacks {
    /** Closes the loading dialog; a failed switch is logged and the current network stays. */
    @JvmField
    val ON_SWITCH: MNConsumer<Boolean> = object : MNConsumer<Boolean>, Serializable {
        override fun accept(switched: Boolean) = ConsumerDispatch.acceptSafely(this, switched)

        override fun acceptThrows(switched: Boolean) {
            LoadingDialog.close()
            if (!switched) Timber.w("Could not switch to the selected network")
        }
    }
}
