package app.wrappers

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs a wrapped action (kind 1), e.g. once a post was moved. */
class CallbackWrapper(@JvmField val callback: Any, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() = (callback as MNAction).run()
}
