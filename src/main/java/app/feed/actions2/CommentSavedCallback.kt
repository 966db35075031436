/*
 * Finishes a comment save. It takes the id as a Long, resets the composer and shows either an
 * "updated" or a "posted" toast. It then refreshes the list, clears committingDraft, scrolls to
 * that id and finally runs onComplete.
 */
package app.feed.actions2


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class CommentSavedCallback(
    private val fragment: PostDetailFragment,
    private val position: Int,
    private val onComplete: MNAction,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        // The value must be a Long; null or any other type throws on this cast.
        val postId = it as Long
        with(fragment) {
            resetComposer()
            // A position of 0 or more marks an edit of the comment at that adapter index, and -1
            // marks a new comment. For example, position 3 shows comment_updated and refreshes
            // item 3.
            if (position > -1) {
                ToastUtil.showDefault(R.string.comment_updated)
                recyclerAdapter.notifyItemChanged(position)
            } else {
                ToastUtil.showDefault(R.string.comment_posted)
                recyclerAdapter.notifyDataSetChanged()
            }
            recyclerAdapter.notifyDataSetChanged()
            committingDraft = false
            scrollToComment(postId)
        }

        MNCallback.safeInvoke(onComplete)
    }
}
