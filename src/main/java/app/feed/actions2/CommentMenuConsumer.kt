/*
 * Handles a tap on a comment's options menu by logging the comment id and opening the comment
 * "more" dialog in the row's context. It passes the post card, the comment and three callbacks,
 * all bound to the same fragment and comment. The value passed to acceptThrows is ignored.
 */
package app.feed.actions2


import timber.log.Timber
import app.actions5.BoundDialogAction
import app.consumers2.DispatchDetailAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class CommentMenuConsumer(
    private val comment: CommentModel,
    private val holder: ComponentViewHolder<*>,
    private val fragment: PostDetailFragment,
    private val adapter: PostDetailFragment.PostDetailAdapter
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        Timber.d("Comment [" + comment.comment.id + "] Options Menu Clicked")

        // The three callbacks differ by their kind index (1, 0, 2); DetailRunnable with kind 0
        // starts a reply to this comment.
        DialogUtil.showCommentMoreDialog(
            holder.itemView.context,
            fragment.postCard,
            comment.comment,
            BoundDialogAction(fragment, comment, 1),
            DetailRunnable(fragment, comment, 0),
            DispatchDetailAction(fragment, comment, adapter, 2)
        )
    }
}
