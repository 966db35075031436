/*
 * Delivers a menu result to onDismiss, with type choosing the value. Type 0 passes the string
 * "list". Any other value closes the loading dialog and passes MoreMenuResult.create(1).
 */
package app.dialog.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class MenuResultAction(
    val onDismiss: MNConsumer<Any?>?,
    val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            // Poll type selection
            0 -> {
                // This branch calls accept directly instead of safeInvoke, so onDismiss must be
                // non-null for type 0.
                onDismiss!!.accept("list")
            }
            else -> {
                // The loading dialog is closed before the result callback runs.
                LoadingDialog.close()
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(1))
            }
        }
    }

    override fun run() {
        when (type) {
            0 -> {
                ActionDispatcher.execute(this)
            }
            else -> {
                ActionDispatcher.execute(this)
            }
        }
    }
}
