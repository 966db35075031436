package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.LoadingDialog
import app.actions2.ErrorHandlerConsumer
import app.dispatch5.SwitchAction
import app.dispatch6.ActionDispatcher
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Serializable action that removes an advertisement prompt or deletes a post card, chosen by [type].
 */
public class CardRemovalAction constructor(
    context: Any,

    val data: Any,
    val callback: Any,

    val type: Int
                                          ) : MNAction, Serializable {
  val context: Any

  init {
    this.context = context
  }

  @Throws(Exception::class)
  override fun runThrows() {
    when (type) {
      0 -> {
        val adapter = context as AdvertisementCardAdapter
        val prompt = data as PromptData
        val holder = callback as AdvertisementCardAdapter.ViewHolder
        // A single-prompt card, or a multiple-prompt card down to its last prompt, leaves the feed
        // entirely; otherwise only that prompt is removed and the row at the holder's adapter
        // position is notified as removed.
        if (adapter.advertisementCard.hasMultiplePrompts()) {
          if (adapter.advertisementCard.prompts.size == 1) {
            Feed.removeCard(adapter.advertisementCard)
          } else {
            adapter.advertisementCard.removePrompt(prompt.id)
            adapter.notifyItemRemoved(holder.adapterPosition)
          }
        } else {
          Feed.removeCard(adapter.advertisementCard)
        }
        LoadingDialog.close()
      }
      else -> {
        val resultAction = context as AtomicInteger
        val card = data as PostCard
        val onDismiss = callback as MNConsumer<*>
        // Writes 100 into the caller's AtomicInteger before the delete starts, then passes
        // SwitchAction selector 14 wrapping onDismiss, plus ErrorHandlerConsumer.cardDeleteError,
        // to card.delete.
        resultAction.set(100)
        LoadingDialog.showDark()
        card.delete(FragmentNavigator.subscriptionHandler, SwitchAction(onDismiss, 14), ErrorHandlerConsumer.cardDeleteError)
      }
    }
  }

  override fun run() {
    ActionDispatcher.dispatch(this)
  }
}
