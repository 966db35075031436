/*
 * A serializable action with three payload slots whose kind chooses among three tasks: adding a
 * live viewer, decrementing a parent comment's reply count, or deleting a comment from the post
 * detail screen. run passes this object to ActionDispatcher.dispatch. runThrows casts the slots to
 * the types its branch expects and fails with ClassCastException on a mismatch. Kinds 0 and 1
 * finish by running the supplied completion action.
 */
package app.consumers2


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import app.dispatch6.ActionDispatcher
import app.handlers.DispatchAction2
import app.handlers.ResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import java.io.Serializable

class DispatchDetailAction(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  // Selects which action body runThrows executes
  val kind: Int
) : MNAction, Serializable {

  override fun run() = ActionDispatcher.dispatch(this)

  override fun runThrows() {
    when (kind) {
      0 -> {
        val space  = first as LiveSpaceImpl
        val avatar = second as LiveAttendeeAvatar
        val onSuccess = third as MNAction
        // The avatar joins with the VIEWER role before onSuccess runs.
        space.participantPresence.addWithRole(avatar, LiveBroadcastRole.VIEWER)
        onSuccess.run()
      }
      1 -> {
        val detail  = first as PostDetail
        val comment = second as Comment
        val onSuccess = third as MNAction
        // When the detail list holds no CommentItem at all, a fresh CommentReplyItem is appended
        // to it.
        if (!detail.detailItems.any { it is CommentItem }) {
          detail.detailItems.add(CommentReplyItem())
        }
        // findCommentIndex yields -1 when the parent is absent, and then no count changes. For
        // example, a parent at index 4 with replyCount 3 drops to 2.
        val commentIndex = detail.findCommentIndex(comment.parentId)
        if (commentIndex > -1) {
          val parentComment = (detail.detailItems[commentIndex] as CommentItem).comment
          val replyCount = parentComment.replyCount
          parentComment.replyCount = replyCount - 1
        }
        // Completion goes through MNCallback.safeInvoke rather than a direct run call.
        MNCallback.safeInvoke(onSuccess)
      }
      else -> {
        val fragment  = first as PostDetailFragment
        val model = second as CommentModel
        val adapter   = third as PostDetailFragment.PostDetailAdapter
        // Deletion is delegated to the post detail. It receives the fragment, the model's comment,
        // a DispatchAction2 of kind 3 built on the adapter, and the shared
        // ResultConsumer.deleteCommentError consumer.
        fragment.postDetail.deleteComment(
          fragment,
          model.comment,
          DispatchAction2(adapter, 3),
          (ResultConsumer.deleteCommentError as MNConsumer<CommandError>))
      }
    }
  }
}
