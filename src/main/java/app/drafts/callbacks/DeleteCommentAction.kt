/*
 * Removes a deleted comment from a post's loaded detail list, keeps the post's comment windows
 * consistent, and then finishes through a completion action. runThrows first shrinks or drops the
 * window whose last comment is the deleted one. It then removes the item itself, by list position
 * for a root comment or by parent and child index for a reply, and drops any window keyed by the
 * comment's own id. run only hands the action to ActionDispatcher.dispatch.
 */
package app.drafts.callbacks



import timber.log.Timber
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import app.activityresult.SwitchActionLambda
import app.consumers2.DispatchDetailAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.data.BaseDetailItem
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.consumers3.ArchiveActionConsumer
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class DeleteCommentAction(val comment: Comment, val postDetail: PostDetail, val position: Int, val handler: SubscriptionHandler, val onSuccess: MNAction) : MNAction, Serializable {

    override fun runThrows() {
        Timber.d("Deleted Comment")
        val window = postDetail.commentWindows[comment.parentId]
        // Only the window that ends on the deleted comment needs adjusting; if its parent has no
        // window (null), the code goes straight to removal.
        if (window != null && comment.id == window.lastCommentId) {
            // Math.max keeps the index in range: position 5 reads item 4, but position 0 reads
            // item 0 rather than index -1.
            val previousItem: BaseDetailItem = postDetail.detailItems[Math.max(0, position - 1)]
            if (previousItem is CommentItem) {
                // Equal first and last ids mean the window held only this comment, so the window
                // is dropped instead of being shrunk.
                if (postDetail.commentWindows[comment.parentId]?.firstCommentId == postDetail.commentWindows[comment.parentId]?.lastCommentId) {
                    postDetail.commentWindows.remove(comment.parentId)
                } else {
                    postDetail.commentWindows[comment.parentId]?.lastCommentId = previousItem.id
                }
            } else {
                postDetail.commentWindows.remove(-1L)
            }
        }

        // A parentId of -1 marks a root comment, which sits directly in detailItems at position; a
        // reply is found through its parent's index and its own child index.
        if (comment.parentId == -1L) {
            postDetail.detailItems.removeAt(position)
        } else {
            postDetail.detailItems.removeChild(postDetail.findCommentIndex(comment.parentId), postDetail.findCommentChildIndex(comment.id))
        }
        postDetail.commentWindows.remove(comment.id)

        val runOnComplete = DispatchDetailAction(postDetail, comment, onSuccess, 1)
        // With no pager item left, the commented-on flag is worked out locally from whether any
        // remaining comment is the user's.
        if (postDetail.detailItems.none { it is CommentPagerItem }) {
            User.current().toggleCommentedOnPost(postDetail.card.postId, postDetail.detailItems.any { (it as? CommentItem)?.comment?.isUserComment == true })
            runOnComplete.run()
        } else {
            // The success wrapper and the error wrapper both get runOnComplete, under case numbers
            // 1 and 2.
            User.current().refresh(handler, SwitchActionLambda(runOnComplete, 1), (ArchiveActionConsumer(runOnComplete, 2) as MNConsumer<CommandError>?))
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
