package app.events

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/** Completion of an event option (kind 4). */
class ButtonModelCallback(@JvmField val target: Any, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 4: the event option finished; its button is usable again.
        (target as LegacyButtonModel).markIdle()
    }
}
