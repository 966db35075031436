package app.notifications

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Callbacks of push notification setup. */
object FcmCallbacks {
    /** Closes the loading dialog and shows why push notifications could not be set up. */
    @JvmField
    val FCM_ERROR_HANDLER: MNConsumer<CommandError> = object : MNConsumer<CommandError>, Serializable {
        override fun accept(error: CommandError) = ConsumerDispatch.acceptSafely(this, error)

        override fun acceptThrows(error: CommandError) {
            LoadingDialog.close()
            DialogUtil.showError(error)
        }
    }
}
