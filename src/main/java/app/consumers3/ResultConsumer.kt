/*
 * Converts a raw result or error into the value that the wrapped callback expects, with caseId
 * choosing the conversion. The cases cover a maintenance message, a list's items, false or the
 * error after a logged failure, a PostCard stored in the Feed, or a Boolean parsed from a string.
 * acceptThrows holds the conversions, while accept passes itself and the value to ConsumerDispatch
 * for every caseId. Some branches call callback.accept directly and others go through
 * MNCallback.safeInvoke.
 */
package app.consumers3


import timber.log.Timber
import app.builder.TextBuilder
import app.dispatch6.ConsumerDispatch
import app.drawing.PathUtils
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MaintenanceMessageData
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebJSFunctions
import java.io.Serializable

class ResultConsumer(
  val callback: MNConsumer<Any?>,
  val caseId: Int
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(dataObj: Any?) {
    when (caseId) {
      0 -> {
        val data = dataObj as MaintenanceMessageData
        // Only the message text reaches the callback, not the whole MaintenanceMessageData.
        callback.accept(data.message)
      }
      1 -> {
        val data = dataObj as ListData<Any?>
        val companion = AboutNetworkFragment.Companion
        callback.accept(data.items)
      }
      2 -> {
        val rawError = dataObj as CommandError
        val companion = Conversation.Companion

                // Logs the failure with context and then reports false to the callback instead of
                // the error.
                val error = PathUtils.appendErrorMessage(rawError, TextBuilder.start("Could not fetch existing member conversation: "))
                Timber.e(error)

                MNCallback.safeInvoke(callback, false)
      }
      3 -> {
        val error = dataObj as CommandError
        Timber.e(PathUtils.appendErrorMessage(error, TextBuilder.start("Targeted comment thread fetch failure: ")))
        // Unlike case 2, the error itself is passed on to the callback after logging.
        MNCallback.safeInvoke(callback, error)
      }
      4 -> {
        val data = dataObj as EventData
        val feed = Feed
        // The callback receives the same card instance as the one stored in the feed
        val post = PostCard.create(data)
        // Stored with false as the second argument. The card passed to the callback on the next
        // line is this same one.
        Feed.storeCard(post, false)
        callback.accept(post)
      }
      else -> {
        val sValue = dataObj as String
        // toBoolean is true only for "true" in any letter case, so "TRUE" gives true while "yes"
        // or "1" give false.
        MNCallback.safeInvoke(callback, sValue.toBoolean())
      }
    }
  }

  override fun accept(t: Any?) {
    when (caseId) {
      0 -> ConsumerDispatch.dispatch(this, t)
      1 -> ConsumerDispatch.dispatch(this, t)
      2 -> ConsumerDispatch.dispatch(this, t)
      3 -> ConsumerDispatch.dispatch(this, t)
      4 -> ConsumerDispatch.dispatch(this, t)
      else -> ConsumerDispatch.dispatch(this, t)
    }
  }
}
