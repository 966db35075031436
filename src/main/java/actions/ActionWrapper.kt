package actions

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs a wrapped action; kind 2 is the only kind. */
class ActionWrapper(val target: Any?, val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        when (kind) {
            else -> (target as MNAction?)?.run()
        }
    }
}
