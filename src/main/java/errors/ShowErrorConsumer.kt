/*
 * A Kotlin object, so every caller shares one stateless instance. The loading dialog is closed
 * before the error dialog opens, and accept hands off to ConsumerDispatch.acceptSafely instead of
 * calling acceptThrows.
 */
package errors

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Closes the loading dialog and shows the error. */
object ShowErrorConsumer : MNConsumer<CommandError>, Serializable {
    override fun accept(value: CommandError) = ConsumerDispatch.acceptSafely(this, value)

    override fun acceptThrows(error: CommandError) {
        LoadingDialog.close()
        DialogUtil.showError(error)
    }
}
