package app.dispatch5

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/** A plan page opened from an about screen (kind 9). */
class Consumer(@JvmField val target: Any, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 9: the plan page opened; its button is usable again.
        (target as LegacyButtonModel).markIdle()
    }
}
