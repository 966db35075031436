/*
 * When the dialog closes, sends an empty MNOptional to the dismiss consumer unless the shared flag
 * says an action was already taken.
 */
package app.dialog.actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.OnDialogDismissListener
import kotlin.jvm.internal.Ref

class NoActionDismissHandler(
    private val hasTakenAction: Ref.BooleanRef,
    private val onDismiss: MNConsumer<Any?>
) : OnDialogDismissListener {

    override fun onDismiss(intent: Intent?) {
        // The flag is read only here, so it must be set before the dialog is dismissed.
        if (!hasTakenAction.element) {
            onDismiss.accept(MNOptional<Any?>(null))
        }
    }
}
