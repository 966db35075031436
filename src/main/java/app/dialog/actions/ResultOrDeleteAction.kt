/*
 * Finishes one of two menu flows chosen by kind. Kind 0 passes false straight to the callback. Any
 * other kind closes the loading dialog, shows a neutral toast of the deleted string and reports
 * result code 7.
 */
package app.dialog.actions


import com.syrino.android.R
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class ResultOrDeleteAction(
    private val callback: MNConsumer<Any?>,
    private val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                // Kind 0 hands a plain false rather than a MoreMenuResult, so the callback must
                // accept both value types.
                callback.accept(false)
            }
            else -> {
                LoadingDialog.close()
                ToastUtil.showNeutral(R.string.deleted)
                MNCallback.safeInvoke(callback, MoreMenuResult.create(7))
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                ActionDispatcher.dispatch(this)
            }
            else -> {
                ActionDispatcher.dispatch(this)
            }
        }
    }
}
