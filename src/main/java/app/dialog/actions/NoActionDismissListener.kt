/*
 * When the dialog closes, sends an empty MNOptional to the dismiss consumer if the shared flag
 * shows no action was taken.
 */
package app.dialog.actions

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.OnDialogDismissListener
import kotlin.jvm.internal.Ref

class NoActionDismissListener(
    private val hasTakenAction: Ref.BooleanRef,
    private val onDismiss: MNConsumer<Any?>
) : OnDialogDismissListener {

    override fun onDismiss(intent: Intent?) {
        // The flag is only read here, so whoever sets it must do so before the dialog is
        // dismissed.
        if (!hasTakenAction.element) {
            onDismiss.accept(MNOptional<Any?>(null))
        }
    }
}
