package app.dialogs

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Cancel of a confirmation dialog. */
class CancelCallback() : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Cancel: the dialog closes and nothing else happens.
    }

    companion object {
        @JvmField
        val INSTANCE = CancelCallback()
    }
}
