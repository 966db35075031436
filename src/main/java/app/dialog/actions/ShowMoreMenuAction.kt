package app.dialog.actions


import com.syrino.android.models.utils.MoreMenuResult
import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class ShowMoreMenuAction(
    val context: Context,
    val card: PostCard,
    val position: Int,
    val onDismiss: MNConsumer<Any?>?
) : MNAction, Serializable {

    /**
     * Opens the root more menu for the card at its list position. All arguments are passed on as
     * given; the menu reports its result to onDismiss, so it must not be null.
     */
    override fun runThrows() {
        DialogUtil.showRootMoreMenu(context, card, position, (onDismiss as MNConsumer<MoreMenuResult>))
    }

    override fun run() {
        ActionDispatcher.execute(this)
    }
}
