/*
 * Wraps an MNAction together with a kind code: run hands this object to ActionDispatcher, and
 * runThrows holds the per-kind work. Kind 0 closes the loading dialog and then runs the callback,
 * and kind 1 only runs it. Every other kind logs, shows the profile-saved toast, invokes the
 * callback through MNCallback.safeInvoke and closes the dialog last.
 */
package app.bindings


import com.syrino.android.R
import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

// Shared action; kind selects which handler runs.
class CallbackAction(
    val callback: MNAction,
    val kind: Int
) : MNAction, Serializable {
    override fun run() {
        when (kind) {
            0 -> ActionDispatcher.dispatch(this)
            1 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }

    override fun runThrows() {
        when (kind) {
            0 -> {
                LoadingDialog.close()
                callback.run()
            }
            1 -> {
                callback.run()
            }
            else -> {
                Timber.d("Successfully committed the user changes")
                ToastUtil.showSuccess(R.string.view_profile_saved)
                MNCallback.safeInvoke(callback)
                LoadingDialog.close()
            }
        }
    }
}
