/*
 * Runs after a comment's child replies finish loading. It clears the busy flag that was set before
 * the fetch, redraws the whole list, and scrolls to the index that postDetail reports as the last
 * comment for this comment's id.
 */
package app.feed.actions2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.screens.PostDetailFragment
import java.io.Serializable

class CommentRefreshAction(
    private val component: CommentComponent,
    private val adapter: PostDetailFragment.PostDetailAdapter,
    private val fragment: PostDetailFragment,
    private val comment: CommentModel,
) : MNAction, Serializable {
    override fun runThrows() {
        // The model is read from the component, not from the comment field, and the cast throws if
        // the component holds another model type.
        val model = component.model as CommentModel
        model.markIdle()
        adapter.notifyDataSetChanged()
        val lastCommentIndex = fragment.postDetail.findLastCommentIndex(comment.comment.id)
        fragment.scrollToPosition(lastCommentIndex)
    }
}
