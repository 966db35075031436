/*
 * Sends a draft comment to the server with one of three requests: an update when editing, a child
 * comment when replying, and a root comment otherwise. Editing is checked first, so a draft that
 * is both editing and a reply is sent as an update. The request body always comes from
 * CommentBody.createFromDraft. Each path wraps onSuccess together with the draft before passing it
 * on, while onError goes to the request as is.
 */
package app.drafts.callbacks



import com.syrino.android.extensions.iff
import timber.log.Timber
import com.syrino.android.data.json.CommentData
import app.callbacks3.ResultConsumer
import app.events2.ActionConsumer
import app.lambdas.DeferredTask
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class DraftCommitAction(
    private val draftComment: DraftComment,
    private val handler: SubscriptionHandler,
    private val onError: MNConsumer<CommandError>,
    private val onSuccess: MNConsumer<Any>,
) : MNAction, Serializable {

    override fun runThrows() {
        val body = CommentBody.createFromDraft(draftComment)

        if (draftComment.isEditing) {
            Timber.d("Updating Comment [${draftComment.original.id}]...")
            // The update targets the original comment's id, not any reply target.
            NetworkPresenter.updateComment(
                handler,
                draftComment.postId,
                draftComment.original.id,
                body,
                DeferredTask(draftComment, onSuccess, 1),
                (onError as MNConsumer<CommandError?>))
            return
        }

        if (draftComment.isReply) {
            Timber.d("Posting New Child Comment...")
            // A reply always attaches under a top-level comment. Replying to parent 10 uses id 10,
            // and replying to child 12 whose parentId is 10 also uses 10.
            NetworkPresenter.postChildComment(
                handler,
                draftComment.postId,
                (iff(draftComment.replyingToComment.isParent, draftComment.replyingToComment.id, draftComment.replyingToComment.parentId) as Number).toLong(),
                body,
                (ActionConsumer(draftComment, onSuccess, 1) as MNConsumer<CommentData>),
                onError)
            return
        }

        Timber.d("Posting New Root Comment...")
        // The root path wraps onSuccess in a ResultConsumer with code 4, while the other two paths
        // use code 1.
        NetworkPresenter.postComment(
            handler,
            draftComment.postId,
            body,
            (ResultConsumer(draftComment, onSuccess, 4) as MNConsumer<CommentData>),
            onError)
    }
}
