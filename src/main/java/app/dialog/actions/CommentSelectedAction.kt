/*
 * Handles choosing Comment from a post's menu. In detail mode it hands result code 2 back to the
 * dismiss consumer; elsewhere it opens the post with a new comment started.
 */
package app.dialog.actions


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.models.utils.MoreMenuResult
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class CommentSelectedAction(
    private val feedContext: Int,
    private val onDismiss: MNConsumer<Any?>,
    private val card: PostCard
) : MNAction, Serializable {

    override fun runThrows() {
        Timber.d("(New) Comment Selected")
        // When the feed context is in detail mode no navigation happens, and on the other branch
        // onDismiss is never called.
        if (FeedContext.isDetailMode(feedContext)) {
            MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(2))
        } else {
            PostNavigationBuilder().withPostCard(card).withStartNewComment().go()
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
