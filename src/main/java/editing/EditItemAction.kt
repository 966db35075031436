package editing

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

/** Edit entry of a post menu dialog (kind 2). */
class EditItemAction(@JvmField val action: MNAction, @JvmField val dialog: SmallDialog, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 2: the menu closes before the edit starts.
        dialog.dismiss()
        action.run()
    }
}
