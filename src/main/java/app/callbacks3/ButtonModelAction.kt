package app.callbacks3

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import java.io.Serializable

/** Completion of a wallet confirmation (kind 4). */
class ButtonModelAction(@JvmField val target: Any, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 4: the wallet confirmation finished; its button is usable again.
        (target as ButtonModel).markIdle()
    }
}
