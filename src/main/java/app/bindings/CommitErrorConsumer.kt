/*
 * Handles a failed user commit. It logs the CommandError with a fixed prefix, then closes the
 * loading dialog if closeDialog is set, and shows the error dialog if showError is set, in that
 * order.
 */
package app.bindings


import timber.log.Timber
import app.builder.MessageBuilder
import app.drawing.PathUtils
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class CommitErrorConsumer(
    val closeDialog: Boolean,
    val showError: Boolean,
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(t: Any) {
        // Any t that is not a CommandError throws a ClassCastException before anything is logged.
        val error = t as CommandError
        Timber.d(PathUtils.appendErrorMessage(error, MessageBuilder.stringBuilder("Failed to commit user changed to the server: ")))
        if (closeDialog) {
            LoadingDialog.close()
        }
        if (showError) {
            DialogUtil.showError(error)
        }
    }
}
