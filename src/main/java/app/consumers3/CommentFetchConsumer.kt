/*
 * Converts a fetched list of feed data into feed cards for a consumer callback, or reports a
 * failed children-comments fetch. accept forwards each value with this instance to
 * ConsumerDispatch.accept. acceptThrows holds the per-branch work: branch 0 maps the list, and any
 * other branch handles a CommandError.
 */
package app.consumers3


import timber.log.Timber
import app.builder.TextBuilder
import app.dispatch6.ConsumerDispatch
import app.drawing.PathUtils
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.feed.models.FeedCard
import java.io.Serializable

class CommentFetchConsumer(val callback: MNConsumer<Any?>, val branch: Int) : MNConsumer<Any?>, Serializable {
  override fun accept(value: Any?) {
    when (branch) {
      0 -> ConsumerDispatch.accept(this, value)
      else -> ConsumerDispatch.accept(this, value)
    }
  }

  override fun acceptThrows(item: Any?) {
    when (branch) {
      0 -> {
        val feedCards =
          (item as ListData<FeedData>).items.map {
            FeedCard.createFromFeedData(it)
          }
          callback.accept(feedCards)
      }
      else -> {
        val it = item as CommandError
        Timber.e(PathUtils.appendMessage(it, TextBuilder.newBuilder("Children comments fetch failure: ")))
        MNCallback.safeInvoke(callback, it)
      }
    }
  }
}
