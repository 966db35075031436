/*
 * Runs a stored action when a dialog is dismissed. Kind 1 tolerates a null action and skips it,
 * while every other kind requires one.
 */
package app.dialog.actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener

class DismissRunnerListener(
    private val action: MNAction?,
    private val kind: Int
) : OnDialogDismissListener {

    override fun onDismiss(intent: Intent?) {
        when (kind) {
            // A null action on this path throws NullPointerException.
            0 -> action!!.run()
            1 -> action?.run()
            else -> action!!.run()
        }
    }
}
