/*
 * Runnable that either refreshes the composer toolbar's suggestion panel or releases a video frame
 * buffer, depending on task. Any task other than 1 releases the buffer.
 */
package app.tasks

import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.xodee.client.video.VideoFrameI420Buffer

// Runs one of several view-related tasks on the given target, chosen by task.
class ViewTaskRunnable(val target: Any, val task: Int) : Runnable {
    override fun run() {
        when (task) {
            1 -> {
                val mc = target as ComposerToolbarComponent

                // The panel is visible while either toggle is on. When both are on, the hashtag
                // branch wins.
                mc.binding.suggestionsLayout.visible(mc.model.hashtagsToggled || mc.model.mentionsToggled)

                if (mc.model.hashtagsToggled) {
                    // Both branches search with the same draft keywords; they differ only in which
                    // adapter is installed.
                    val query = mc.model.draftPost.suggestionsQuery.keywords
                    mc.binding.suggestionsRecycler.adapter = mc.hashtagAdapter
                    mc.toggleHashtags(true)
                    mc.hashtagAdapter.beginSearch(query)
                }
                else if (mc.model.mentionsToggled) {
                    val query = mc.model.draftPost.suggestionsQuery.keywords
                    mc.binding.suggestionsRecycler.adapter = mc.mentionAdapter
                    mc.mentionAdapter.beginSearch(query)
                    // The mention search starts before toggleMentions is called, the reverse of
                    // the hashtag order above.
                    mc.toggleMentions(true)
                }
            }
            else -> (target as VideoFrameI420Buffer).release()
        }
    }
}
