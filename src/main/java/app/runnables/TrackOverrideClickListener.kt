/*
 * Handles a click by kind: kind 1 opens the poll behind a search result as a post card with a
 * spinner, and any other kind toggles a collapsible container by passing the inverse of its
 * model's isExpanded, so an expanded container collapses.
 */
package app.runnables

import android.view.View
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.ui.components.CollapsibleContainerComponent

/** Shared click listener; [kind] selects how [target] handles the click. */
class TrackOverrideClickListener(
      val target: Any?,
      val kind: Int
) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (kind) {
         1 -> (target as SearchResultPollComponent).let { t ->
            ContentController.selectCard(PostCard.create(t.model!!.pollData))
                  .withSpinner(true).go()
         }
         else -> (target as CollapsibleContainerComponent<*, *>).let { t ->
            t.toggleExpansion(!t.model!!.isExpanded)
         }
      }
   }
}
