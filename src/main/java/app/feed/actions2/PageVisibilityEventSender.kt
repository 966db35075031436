/*
 * Sends an event on the fragment's event bus reporting that the commented page is no longer
 * visible; invoke must run in a coroutine.
 */
package app.feed.actions2


import com.syrino.android.extensions.eventBus
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.flexspaces.api.SolmeBexCommentedPageVisibilityChangedEvent

class PageVisibilityEventSender(
  private val fragment: PostDetailFragment,
) {
  suspend operator fun invoke() {
    fragment.eventBus.send(
      message = SolmeBexCommentedPageVisibilityChangedEvent(isVisible = false)
    )
  }
}
