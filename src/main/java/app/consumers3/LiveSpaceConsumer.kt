/*
 * Passes Live Space fetch results, fetch failures or a badge model on to a consumer callback, with
 * the branch number fixed at construction choosing which. accept forwards each value and this
 * instance to ConsumerDispatch.accept, and acceptThrows casts the item for its branch.
 */
package app.consumers3


import timber.log.Timber
import app.builder.TextBuilder
import app.dispatch6.ConsumerDispatch
import app.drawing.PathUtils
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.models.view.BadgeModel
import java.io.Serializable

class LiveSpaceConsumer(val callback: MNConsumer<Any?>, val branch: Int) : MNConsumer<Any?>, Serializable {
  override fun accept(value: Any?) {
    when (branch) {
      0 -> ConsumerDispatch.accept(this, value)
      1 -> ConsumerDispatch.accept(this, value)
      2 -> ConsumerDispatch.accept(this, value)
      else -> ConsumerDispatch.accept(this, value)
    }
  }

  override fun acceptThrows(item: Any?) {
    when (branch) {
      0 -> {
        // The star projection checks only that the item is a ListData, not its element type.
        callback.accept(item as ListData<*>)
      }
      1 -> {
        val it = item as CommandError
        // Both error branches log at error level with their own prefix and then pass the
        // CommandError itself on through MNCallback.safeInvoke.
        Timber.e(PathUtils.appendMessage(it, TextBuilder.newBuilder("Could not perform Live Space presence fetch: ")))
        MNCallback.safeInvoke(callback, it)
      }
      2 -> {
        val it = item as CommandError
        Timber.e(PathUtils.appendMessage(it, TextBuilder.newBuilder("Default comment thread fetch failure ")))
        MNCallback.safeInvoke(callback, it)
      }
      else -> {
        MNCallback.safeInvoke(callback, item as BadgeModel)
      }
    }
  }
}
