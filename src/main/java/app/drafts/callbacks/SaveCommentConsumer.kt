/*
 * Applies a saved comment returned by the server to the loaded post detail and reports the
 * comment's id to onSuccess. For a new reply (replying true), the comment is added locally. If
 * unloaded comments remain below that level, the level's window is dropped and the level is
 * fetched again instead. For an edit, the new comment replaces the one in its existing item.
 */
package app.drafts.callbacks


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.dispatch6.ConsumerDispatch
import app.callbacks.DispatchingAction
import java.io.Serializable

class SaveCommentConsumer(val postDetail: PostDetail, val replying: Boolean, val handler: SubscriptionHandler,
                          val onError: MNConsumer<Any?>, val onSuccess: MNConsumer<Any?>) :
        MNConsumer<Any?>, Serializable {

    override fun acceptThrows(data: Any?) {
        val commentData = data as CommentData
        val comment = Comment.create(postDetail.card, commentData)
        if (replying) {
            if (comment.isParent) {
                // The -1 passed here is the parent id used for root comments, so this counts
                // unloaded comments at the root level.
                if (postDetail.getCommentsBelow(-1) > 0) {
                    postDetail.commentWindows.remove(-1L)
                    // The root refetch completes through DispatchingAction case 2; the reply
                    // refetch below uses DispatchAction case 0, which passes the comment id on.
                    postDetail.fetchComments(handler, DispatchingAction(onSuccess, comment, 2), (onError as MNConsumer<CommandError>))
                } else {
                    postDetail.addReply(commentData)
                    MNCallback.safeInvoke(onSuccess, comment.id)
                }
            } else if (postDetail.getCommentsBelow(comment.parentId) > 0) {
                postDetail.commentWindows.remove(comment.parentId)
                postDetail.fetchChildComments(handler, comment.parentId, DispatchAction(onSuccess, comment, 0), (onError as MNConsumer<CommandError>))
            } else {
                postDetail.addReply(commentData)
                MNCallback.safeInvoke(onSuccess, comment.id)
            }
        } else {
            // An index of -1 means the edited comment is not loaded, so nothing is replaced, but
            // onSuccess still gets the id.
            val commentIndex = postDetail.findCommentIndex(comment.id)
            if (commentIndex > -1) {
                (postDetail.detailItems[commentIndex] as CommentItem).comment = comment
            }

            MNCallback.safeInvoke(onSuccess, comment.id)
        }
    }

    override fun accept(t: Any?) {
        ConsumerDispatch.dispatch(this, t)
    }
}
