/*
 * Second step of reloading comments around a target comment: the fetched list replaces the post's
 * root comments. If the target has no parent, onSuccess runs at once. If the target is a reply, a
 * second request fetches the child thread around it and FetchReplyConsumer finishes, so onSuccess
 * runs only after both lists are in. Errors from that second request reach onError through a
 * ConfigResultConsumer with case 1.
 */
package app.drafts.callbacks



import timber.log.Timber
import com.syrino.android.app.network.CommandError
import app.builder.TextBuilder
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.dispatch6.ConsumerDispatch
import java.io.Serializable
import app.callbacks3.ConfigResultConsumer

class FetchTargetCommentConsumer(val postDetail: PostDetail, val commentData: CommentData,
                                 val onSuccess: MNAction, val handler: SubscriptionHandler, val onError: MNConsumer<Any?>) :
        MNConsumer<Any?>, Serializable {

    override fun acceptThrows(response: Any?) {
        // The local name shadows the field: commentData here is the fetched list, while
        // this.commentData below is the target comment.
        val commentData = response as ListData<CommentData>
        postDetail.replaceRootComments(commentData)

        if (!this.commentData.hasParent()) {
            Timber.d(TextBuilder.create("Fetched ").append(commentData.size()).append(" around target comment.").toString())
            MNCallback.safeInvoke(onSuccess)
        } else {
            Timber.d("Fetching child thread centered around target (child) comment...")
            // The child request is keyed by the post, the target's own id and its parent's id.
            NetworkPresenter.getChildrenComments(handler, postDetail.postId, this.commentData.id, this.commentData.replyToId,
                    null, null, (FetchReplyConsumer(postDetail, this.commentData, onSuccess) as MNConsumer<ListData<CommentData>>), (ConfigResultConsumer((onError as MNConsumer<Any>?), 1) as MNConsumer<CommandError>))
        }
    }

    override fun accept(t: Any?) {
        ConsumerDispatch.dispatch(this, t)
    }
}
