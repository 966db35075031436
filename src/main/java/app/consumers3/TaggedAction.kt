package app.consumers3

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs a wrapped completion action (kind 3). */
class TaggedAction(@JvmField val target: Any, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 3: the wrapped completion runs.
        (target as MNAction).run()
    }
}
