// androidx.compose.ui.platform.e_2 is the app's own code under a name that no compose version holds: a posted
// post-detail step; kind 1 starts a new comment.
package androidx.compose.ui.platform

import com.syrino.android.features.feed.screens.PostDetailFragment

class e_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) (target as PostDetailFragment).startNewComment()
    }
}
