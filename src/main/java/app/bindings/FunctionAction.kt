/*
 * Runs the wrapped callback. Kind 0 calls it directly, and any other kind closes the loading
 * dialog first.
 */
package app.bindings

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class FunctionAction(
    val callback: () -> Unit,
    val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> callback()
            else -> {
                LoadingDialog.close()
                callback()
            }
        }
    }
}
