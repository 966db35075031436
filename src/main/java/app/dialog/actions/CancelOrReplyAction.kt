/*
 * Wraps another MNAction so the work can be handed to ActionDispatcher: run passes this object on,
 * while runThrows holds the actual work.
 */
package app.dialog.actions


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import app.dispatch6.ActionDispatcher
import java.io.Serializable

// Mode 0 runs the cancel action directly; any other mode runs the reply action.
class CancelOrReplyAction(
    val action: MNAction,
    val mode: Int,
    ) : MNAction, Serializable {
    override fun run() {
        // Both branches dispatch this same object, so mode has an effect only inside runThrows.
        when (mode) {
            0 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }

    override fun runThrows() {
        when (mode) {
            0 -> action.run()
            else -> replyToPost(action)
        }
    }

    private fun replyToPost(action: MNAction) {
        Timber.d("Reply to Comment Selected...")
        // The reply path logs and then calls the wrapped action through MNCallback.safeInvoke
        // instead of calling its run directly.
        MNCallback.safeInvoke(action)
    }
}
