// androidx.activity.d is the app's own code under a name that no activity version holds: a posted
// post-detail step; kind 5 scrolls to the comment the screen was opened for.
package androidx.activity

import com.syrino.android.features.feed.screens.PostDetailFragment

class d(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 5) (target as PostDetailFragment).let { it.scrollToComment(it.scrollToCommentId) }
    }
}
