/*
 * Wraps an MNAction as a Serializable MNAction. Modes 0 and 1 just run it. Any other mode logs a
 * comment-delete gesture, sends an analytics event and shows a delete confirmation dialog.
 */
package app.listeners5

import app.dispatch6.ActionDispatcher as MNActionDefaults
import app.media.upload.DeleteOrContinueAction
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class ConfirmedAction(
    val action: MNAction,
    val mode: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (mode) {
            0 -> {
                action.run()
            }
            1 -> {
                action.run()
            }
            else -> {
                Timber.d("Delete Comment Selected...")
                Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_delete")
                // The wrapped action is not run here; it goes to the dialog inside a
                // DeleteOrContinueAction with mode 1.
                DialogUtil.showCommentDeleteConfirm(DeleteOrContinueAction(action, 1))
            }
        }
    }

    // Runs through the shared MNAction run wrapper
    override fun run() {
        when (mode) {
            0 -> MNActionDefaults.run(this)
            1 -> MNActionDefaults.run(this)
            else -> MNActionDefaults.run(this)
        }
    }
}
