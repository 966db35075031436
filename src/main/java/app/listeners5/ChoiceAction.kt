/*
 * Wraps another MNAction so it can be kept as a Serializable MNAction; running it runs the wrapped
 * action, and both mode values behave the same.
 */
package app.listeners5

import app.dispatch6.ActionDispatcher as MNActionDefaults
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

class ChoiceAction(
    val action: MNAction,
    val mode: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (mode) {
            0 -> {
                // Serialization also writes the wrapped action, so that action must be
                // serializable too.
                action.run()
            }
            else -> {
                action.run()
            }
        }
    }

    // Runs through the shared MNAction run wrapper
    override fun run() {
        when (mode) {
            0 -> MNActionDefaults.run(this)
            else -> MNActionDefaults.run(this)
        }
    }
}
