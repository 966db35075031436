/*
 * Holds one shared error consumer that logs a failed fetch of supplemental member data and then
 * shows the error to the user.
 */
package app.handlers


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Shared error handlers. */
object SharedHandlers {
    /** Logs and shows a failed fetch of a person's supplemental data. */
    @JvmField
    val FETCH_ERROR_HANDLER: MNConsumer<CommandError> = object : MNConsumer<CommandError>, Serializable {
        override fun accept(error: CommandError) = ConsumerDispatch.acceptSafely(this, error)

        // The error is logged before the dialog is shown, so the log entry is written even if
        // showing the dialog throws.
        override fun acceptThrows(error: CommandError) {
            Timber.e("Failed to fetch supplemental member data: %s", error.message)
            DialogUtil.showError(error)
        }
    }
}
