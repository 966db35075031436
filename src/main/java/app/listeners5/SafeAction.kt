/*
 * Wraps a nullable MNAction as a Serializable MNAction whose handling of null depends on mode.
 */
package app.listeners5

import app.dispatch6.ActionDispatcher as MNActionDefaults
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

class SafeAction(
    val action: MNAction?,
    val mode: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (mode) {
            0 -> {
                // Mode 0 asserts the action is present and throws NullPointerException when it is
                // null.
                action!!.run()
            }
            else -> {
                // Other modes skip a null action silently.
                action?.run()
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
