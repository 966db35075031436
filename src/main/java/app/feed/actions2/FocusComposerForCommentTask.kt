/*
 * Focuses the post detail composer, then schedules e_2, built with the fragment, the comment and
 * 2, through runWithDelay with a delay of 500.
 */
package app.feed.actions2

import com.facebook.internal.e_2
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.screens.PostDetailFragment

class FocusComposerForCommentTask(
    val fragment: PostDetailFragment,
    val comment: Comment
) : Runnable {

    override fun run() {
        fragment.composer.focus()
        fragment.runWithDelay(e_2(fragment, comment, 2), 500)
    }
}
