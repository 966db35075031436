/*
 * Delivers a bug report once a shared Ref.IntRef count of pending operations has dropped to zero
 * or below.
 */
package app.actions7

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.debug.bugreporter.data.BugReport
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Hands the report to [onSuccess] once no operations are pending.
 */
class PendingReportSuccessAction(
    val pendingOperations: Ref.IntRef,
    val onSuccess: MNConsumer<Any?>,
    val report: BugReport
) : MNAction, Serializable {
    override fun runThrows() {
        // A count above zero does nothing, so this can safely be run after each operation
        // finishes.
        if (pendingOperations.element <= 0) {
            onSuccess.accept(report)
        }
    }
}
