/*
 * Wraps a no-argument callback in a serializable consumer whose behaviour is fixed by the branch
 * number given at construction. accept hands every value, with this instance, to
 * ConsumerDispatch.accept by the same call on each branch. acceptThrows does the work: branch 0
 * passes the item to BuilderAppender.runChecked, and every other branch handles a CommandError.
 */
package app.consumers3


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import app.helpers.BuilderAppender
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class BundleFetchErrorConsumer(val callback: MNAction, val branch: Int) : MNConsumer<Any?>, Serializable {
  override fun accept(value: Any?) {
    when (branch) {
      0 -> ConsumerDispatch.accept(this, value)
      else -> ConsumerDispatch.accept(this, value)
    }
  }

  override fun acceptThrows(item: Any?) {
    when (branch) {
      0 -> {
        BuilderAppender.runChecked(callback, "\$onSuccess", item, "it")
      }
      else -> {
        val it = item as CommandError
        // Any branch other than 0, such as 1 or -2, ends here, and the callback is invoked before
        // the error is logged and shown in a dialog.
        MNCallback.safeInvoke(callback)

        Timber.d("Could not fetch bundle: %s", it.message)
        DialogUtil.showError(it)
      }
    }
  }
}
