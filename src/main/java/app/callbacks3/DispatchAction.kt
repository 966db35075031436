/*
 * Wraps one MNAction with an integer kind so a single serializable class can act as five
 * completion or confirmation callbacks. run hands this instance to ActionDispatcher for every
 * kind, and runThrows logs a message specific to kinds 0, 1 and else before invoking the wrapped
 * action.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.dialogs.MBDialog
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class DispatchAction(@JvmField val action: MNAction, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() {
        when (kind) {
            0 -> ActionDispatcher.dispatch(this)
            1 -> ActionDispatcher.dispatch(this)
            2 -> ActionDispatcher.dispatch(this)
            3 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }

    override fun runThrows() {
        when (kind) {
            0 -> { val onSuccess = action
        val session = AppSession
        Timber.d("User is now fully restored!")
        // Kinds 0, 1 and else invoke the action through MNCallback.safeInvoke, while kinds 2 and 3
        // call run on it directly.
        MNCallback.safeInvoke(onSuccess)
        }
            1 -> { val onComplete = action
        val companion = Comment
        Timber.d("Un-Cheer Success")
        MNCallback.safeInvoke(onComplete)
        }
            2 -> { val onComplete = action
        onComplete.run()
        }
            3 -> { val onComplete = action
        val defaultFlags = MBDialog.DEFAULT_FLAGS
        onComplete.run()
        }
            else -> { val onConfirm = action
        Timber.d("Delete Selected")
        MNCallback.safeInvoke(onConfirm)
        }
        }
    }
}
