/*
 * Starts editing a feed card: run hands this action to ActionDispatcher, and runThrows branches on
 * the card's concrete type. Events open either a single-versus-all-instances dialog or the
 * in-network web event editor, and articles open the web article editor. The remaining types get
 * no editor here; they are answered through the dismiss consumer with a MoreMenuResult.
 */
package app.dialog.actions


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.MiveRoCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import app.feed.FeedCardAction
import app.posts.PostAction
import java.io.Serializable

class EditPostAction(
    val card: PostCard,
    val isRecurring: Boolean,
    val onDismiss: MNConsumer<Any?>
) : MNAction, Serializable {
    override fun run() {
        ActionDispatcher.dispatch(this)
    }

    override fun runThrows() {
        editCard(card, isRecurring, onDismiss)
    }

    private fun editCard(card: PostCard, isRecurring: Boolean, onDismiss: MNConsumer<Any?>) {
        Timber.d("Edit Selected")
        when {
            card is EventCard -> {
                // isRecurring comes from the constructor, not from the card, so the caller decides
                // whether the instance dialog appears.
                if (isRecurring) {
                    DialogUtil.showSingleVsAllInstanceDialog(4, true, FeedCardAction(card, 9), PostAction(card, 13))
                } else {
                    WebUiNavigator.inNetwork().editEvent(card).show()
                }
            }
            card is ArticleCard -> WebUiNavigator.inNetwork().editArticle(card).show()
            // No editor is opened for these types; instead the consumer receives a result built
            // with MoreMenuResult.create(6).
            card is MiveRoCard || card is PollCard -> MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(6))
            else -> {
                Timber.d("Got a non-valid PostCard type for Edit more menu action! '${card.id}'")
                // Unhandled types still notify the consumer, with a default MoreMenuResult, so a
                // dismiss result is delivered on this path too.
                MNCallback.safeInvoke(onDismiss, MoreMenuResult())
            }
        }
    }
}
