/*
 * Wraps another action so that it goes through ActionDispatcher when run; when the work runs, the
 * wrapped action's run is called.
 */
package app.dialog.actions

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * kind is stored and branched on, but every value leads to the same call in both methods.
 */
class ConfirmOrCancelAction(
    private val action: MNAction,
    private val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                action.run()
            }
            else -> {
                action.run()
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                ActionDispatcher.dispatch(this)
            }
            else -> {
                ActionDispatcher.dispatch(this)
            }
        }
    }
}
