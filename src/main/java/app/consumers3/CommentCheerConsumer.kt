/*
 * Marks the current user as having commented on postId, then forwards the same CommentData to
 * onSuccess, so the flag is already set when onSuccess runs.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.models.User
import java.io.Serializable

class CommentCheerConsumer(
  private val postId: Long,

  private val onSuccess: MNConsumer<CommentData>,
) : MNConsumer<CommentData>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(commentData: CommentData) {
    User.current().toggleCommentedOnPost(postId, true)

    onSuccess.accept(commentData)
  }
}
