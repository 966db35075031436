package app.carousel.tasks

import com.syrino.android.data.models.Post
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.models.utils.StringUtil

/**
 * Runnable that performs one of several small actions on [target] and [secondary], chosen by [caseId].
 */
class TruncateRunnable(
  val target: Any,
  val secondary: Any,
  val caseId: Int,
) : Runnable {
  override fun run() {
    when (caseId) {
      else -> {
        val post = this.target as Post
        val holder = this.secondary as DiscoveryCardAdapter.PostViewHolder
        // Posts with an embedded link keep only their first line of text.
        if (post.hasEmbeddedLink() && holder.postTextView.lineCount > 1) {
          // Example: if line one ends at character 42, text is cut to 42 characters plus an
          // ellipsis.
          val limit = holder.postTextView.layout.getLineEnd(0)
          holder.postTextView.setTextAsHtml(StringUtil.truncateTextWithEllipsis(holder.postTextView.text, limit).toString())
        }
      }
    }
  }
}
