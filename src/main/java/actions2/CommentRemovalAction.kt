/*
 * Decrements a post card's comment counters for a removed comment, then runs the success callback.
 */
package actions2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard

import java.io.Serializable

class CommentRemovalAction(
    @JvmField val card: PostCard,
    @JvmField val comment: Comment,
    @JvmField val onSuccess: MNAction
) : MNAction, Serializable {

    override fun runThrows() {
        card.post.commentCount--
        if (comment.isParent) {
            // Removing a parent also removes its replies, so a parent with 3 replies lowers
            // commentCount by 4 in total.
            card.post.rootCommentCount--
            card.post.commentCount -= comment.replyCount
        }
        onSuccess.run()
    }

}
