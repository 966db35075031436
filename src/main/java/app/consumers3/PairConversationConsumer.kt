/*
 * Runs a no-argument callback after pair-conversation events, with the branch number fixed at
 * construction choosing how the item is treated. accept forwards each value and this instance to
 * ConsumerDispatch.accept. In acceptThrows, branch 0 calls BuilderAppender.runChecked, branch 1
 * shows a detail fragment, and branch 2 logs a CommandError at debug level, while the last two
 * only trigger the callback.
 */
package app.consumers3


import timber.log.Timber
import app.helpers.BuilderAppender
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.Serializable

class PairConversationConsumer(val callback: MNAction, val branch: Int) : MNConsumer<Any?>, Serializable {
  override fun accept(value: Any?) {
    when (branch) {
      0 -> ConsumerDispatch.accept(this, value)
      1 -> ConsumerDispatch.accept(this, value)
      2 -> ConsumerDispatch.accept(this, value)
      3 -> ConsumerDispatch.accept(this, value)
      else -> ConsumerDispatch.accept(this, value)
    }
  }

  override fun acceptThrows(item: Any?) {
    when (branch) {
      0 -> {
        BuilderAppender.runChecked(callback, "\$onSuccess", item, "it")
      }
      1 -> {
        val it = item as PairConversationDetailFragment
        // The fragment is shown before the callback runs.
        it.show()
        callback.run()
      }
      2 -> {
        val it = item as CommandError
        Timber.d(it)
        callback.run()
      }
      3 -> {
        val it = item as Int
        callback.run()
      }
      else -> {
        val it = item as IconGutterModel
        MNCallback.safeInvoke(callback)
      }
    }
  }
}
