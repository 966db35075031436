/*
 * First step of reloading a post's comments around one comment. It takes that comment's data,
 * resets the post's targetCommentId to -1, and requests root comments anchored on the comment's
 * thread. The response goes to FetchTargetCommentConsumer, which continues the chain. Errors go to
 * onError through a ResultConsumer with case 3.
 */
package app.drafts.callbacks



import com.syrino.android.extensions.iff
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CommentData
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.consumers3.ResultConsumer
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class RefreshCommentsConsumer(val postDetail: PostDetail, val handler: SubscriptionHandler,
                              val onSuccess: MNAction, val onError: MNConsumer<Any?>) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(data: Any?) {
        val commentData = data as CommentData
        postDetail.targetCommentId = -1L

        // A reply is anchored on its parent and a root comment on itself. For example, a reply
        // with replyToId 42 requests around 42.
        NetworkPresenter.getComments(handler, postDetail.postId, iff(commentData.hasParent(), commentData.replyToId, commentData.id),
                null, null, (FetchTargetCommentConsumer(postDetail, commentData, onSuccess, handler, onError) as MNConsumer<ListData<CommentData>>), (ResultConsumer(onError, 3) as MNConsumer<CommandError>))
    }

    override fun accept(t: Any?) {
        ConsumerDispatch.dispatch(this, t)
    }
}
