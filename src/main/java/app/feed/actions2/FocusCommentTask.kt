/*
 * Runs one of two unrelated tasks by kind: kind 0 focuses the post detail composer and then
 * schedules a DispatchRunnable for the comment with a delay of 500, and any other kind binds a
 * view holder through NetworkCategoryAdapter.
 */
package app.feed.actions2

import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.onboarding.screens.NetworkCategoryAdapter
import com.syrino.android.features.onboarding.screens.NetworkCategoryViewHolder
import runnables.DispatchRunnable

class FocusCommentTask(
    val target: Any,
    val item: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        // target and item are cast per branch, so a kind that does not match their classes throws
        // ClassCastException.
        if (kind == 0) {
            (target as PostDetailFragment).run {
                composer.focus()
                runWithDelay(DispatchRunnable(this, item as Comment, 1), 500)
            }
        } else {
            (target as NetworkCategoryAdapter).bind(item as NetworkCategoryViewHolder)
        }
    }
}
