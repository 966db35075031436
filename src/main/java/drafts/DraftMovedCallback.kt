/*
 * Closes the loading dialog and logs a debug line once a post has gone back to drafts. run hands
 * the action to ActionDispatcher.runSafely, while the work sits in runThrows; one shared INSTANCE
 * serves all callers.
 */
package drafts


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** A post was moved back to drafts. */
class DraftMovedCallback : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        LoadingDialog.close()
        Timber.d("Post moved to drafts")
    }

    companion object {
        @JvmField
        val INSTANCE = DraftMovedCallback()
    }
}
