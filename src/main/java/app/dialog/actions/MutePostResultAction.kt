/*
 * Handles a successful post mute toggle. It closes the loading dialog, then shows a toast built
 * from a string template and the card's friendly post type. The muted flag picks the branch and
 * must match the one sent with the request, as BlacklistPostAction does.
 */
package app.dialog.actions


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class MutePostResultAction(
    private val muted: Boolean,
    private val card: PostCard,
    private val onDismiss: MNConsumer<Any?>
) : MNAction, Serializable {

    override fun runThrows() {
        LoadingDialog.close()
        if (muted) {
            // Only a mute records the first-mute mark and sends result code 4 to onDismiss, after
            // the toast is shown.
            User.current().markFirstMute()

            val message = MNString.fromStringRes(
                R.string.mute_success_toast_template,
                card.postTypeFriendly
            )
            ToastUtil.showDefault(message)
            MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(4))
        } else {
            // An unmute shows a neutral toast and reports nothing, so onDismiss is not called on
            // this path.
            val message = MNString.fromStringRes(
                R.string.unmute_success_toast_template,
                card.postTypeFriendly
            )
            ToastUtil.showNeutral(message)
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
