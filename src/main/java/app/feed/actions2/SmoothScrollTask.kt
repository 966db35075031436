/*
 * Smoothly scrolls the post detail screen's recycler to the stored position when run.
 */
package app.feed.actions2

import com.syrino.android.features.feed.screens.PostDetailFragment

class SmoothScrollTask(
    val fragment: PostDetailFragment,
    val position: Int
) : Runnable {

    override fun run() = fragment.recyclerComponent.recycler.smoothScrollToPosition(position)
}
