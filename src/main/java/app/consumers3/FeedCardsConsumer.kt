/*
 * Delivers converted feed data, card data or a gutter model to a consumer callback, with the
 * branch number choosing which shape is expected. accept forwards each value with this instance to
 * ConsumerDispatch.accept, and acceptThrows casts the item to the type its branch needs.
 */
package app.consumers3

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import java.io.Serializable

class FeedCardsConsumer(val callback: MNConsumer<Any?>, val branch: Int) : MNConsumer<Any?>, Serializable {
  override fun accept(value: Any?) {
    when (branch) {
      0 -> ConsumerDispatch.accept(this, value)
      1 -> ConsumerDispatch.accept(this, value)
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
      1 -> {
        val cardData = item as CardData
        // The bundle token is cleared before the callback receives the card data, so anything the
        // callback does happens after the clear.
        DeepLinkContext.clearBundleToken()
        callback.accept(cardData)
      }
      else -> {
        // Every branch other than 0 and 1 expects a PersonGutterModel.
        MNCallback.safeInvoke(callback, item as PersonGutterModel)
      }
    }
  }
}
