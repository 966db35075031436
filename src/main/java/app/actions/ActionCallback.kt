package app.actions

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs the wrapped action once notifications are set up; kind 0 is the only kind. */
class ActionCallback(val action: MNAction, val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        action.run()
    }
}
