/*
 * Plain Runnable that, for every mode, casts target to PostDetailFragment and argument to Comment,
 * then scrolls that fragment to the comment's id.
 */
package runnables

import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.screens.PostDetailFragment

class DispatchRunnable(val target:Any, val argument:Any, val mode:Int):Runnable {
    override fun run() {
        when(mode) {
            else->
            {
                val fragment = target as PostDetailFragment
                val comment = argument as Comment
                fragment.scrollToComment(comment.id)
            }
        }
    }
}
