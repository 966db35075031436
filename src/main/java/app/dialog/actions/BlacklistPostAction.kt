/*
 * Starts a mute or unmute of one post. It first marks the shared result holder so that dismissing
 * the dialog reports nothing, then shows the loading dialog. It then asks the current user to
 * toggle the post blacklist. MutePostResultAction handles success and the shared error handler
 * handles failure.
 */
package app.dialog.actions

import app.dispatch6.ActionDispatcher
import results.ResultConsumer as TogglePostErrorHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

class BlacklistPostAction(
    private val resultAction: AtomicInteger,
    private val postCard: PostCard,
    private val muted: Boolean,
    private val onDismiss: MNConsumer<Any?>
) : MNAction, Serializable {

    override fun runThrows() {
        // 100 tells the dismiss listener not to report a result
        resultAction.set(100)
        LoadingDialog.showDark()
        // The success callback gets the same muted flag, so it picks the matching toast, and it
        // closes the loading dialog opened just above.
        User.current().togglePostBlacklist(
            FragmentNavigator.subscriptionHandler,
            postCard.postId,
            "unfollow",
            muted,
            MutePostResultAction(muted, postCard, onDismiss),
            TogglePostErrorHandler.ERROR_HANDLER
        )
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
