/*
 * Runs a no-argument callback after conversation-related commands, with five paths chosen by the
 * branch number given at construction. accept forwards every value with this instance to
 * ConsumerDispatch.accept, and acceptThrows does the work. Branch 0 passes the item to
 * BuilderAppender.runChecked. Branches 1 to 3 and the else path expect a CommandError and differ
 * in how they log or show it and in whether the callback runs directly or through
 * MNCallback.safeInvoke.
 */
package app.consumers3


import timber.log.Timber
import app.helpers.BuilderAppender
import app.builder.TextBuilder
import app.dispatch6.ConsumerDispatch
import app.drawing.PathUtils
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ConversationReadConsumer(val callback: MNAction, val branch: Int) : MNConsumer<Any?>, Serializable {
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
        val it = item as CommandError
        Timber.w(PathUtils.appendMessage(it, TextBuilder.newBuilder("Failed to mark conversation as read: ")))
        callback.run()
      }
      2 -> {
        val it = item as CommandError
        Timber.w(PathUtils.appendMessage(it, TextBuilder.newBuilder("Cheer Failed: ")))
        MNCallback.safeInvoke(callback)
      }
      3 -> {
        val it = item as CommandError
        // Here the callback runs before the toast, while the else branch shows the dialog first
        // and invokes the callback last.
        callback.run()
        ToastUtil.showError(it)
      }
      else -> {
        val it = item as CommandError

        Timber.d("Could not load bundle: %s", it.message)
        DialogUtil.showError(it)
        MNCallback.safeInvoke(callback)
      }
    }
  }
}
