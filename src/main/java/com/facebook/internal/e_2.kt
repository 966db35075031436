// com.facebook.internal.e_2 is the app's own code under a name that no Facebook SDK version holds: a delayed
// post detail step; kind 2 scrolls to a comment.
package com.facebook.internal

import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.screens.PostDetailFragment

class e_2(private val target: Any, private val arg: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) {
            val fragment = target as PostDetailFragment
            val comment = arg as Comment
            fragment.scrollToPosition(fragment.postDetail.findCommentIndex(comment.id))
        }
    }
}
