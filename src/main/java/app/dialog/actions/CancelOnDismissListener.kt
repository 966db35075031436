/*
 * Runs a cancel action when a dialog is dismissed without a selection, by reading two boolean refs
 * that other actions, such as MenuItemClickAction, set while the dialog is open.
 */
package app.dialog.actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.OnDialogDismissListener
import kotlin.jvm.internal.Ref

class CancelOnDismissListener(
    val cancelled: Ref.BooleanRef?,
    val itemSelected: Ref.BooleanRef?,
    val onCancel: MNAction?
) : OnDialogDismissListener {

    override fun onDismiss(intent: Intent?) {
        // Treat the dismissal as a cancel when nothing was selected
        if (cancelled!!.element || !itemSelected!!.element) {
            // For example, cancelled false and itemSelected true skips the cancel action. Both
            // refs must be non-null, or the !! throws.
            MNCallback.safeInvoke(onCancel)
        }
    }
}
