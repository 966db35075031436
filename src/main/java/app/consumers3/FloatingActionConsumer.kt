/*
 * Runs a no-argument callback when a floating-action command succeeds, fails or yields a
 * FloatingActionButtonModel, with the branch number picking the case. accept forwards every value
 * with this instance to ConsumerDispatch.accept, and acceptThrows does the branch's work.
 */
package app.consumers3

import app.helpers.BuilderAppender
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class FloatingActionConsumer(val callback: MNAction, val branch: Int) : MNConsumer<Any?>, Serializable {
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
        BuilderAppender.runChecked(callback, "\$onSuccess", item, "it")
      }
      1 -> {
        val it = item as CommandError
        // On failure the callback still runs, and the error dialog appears only after it.
        callback.run()
        DialogUtil.showError(it)
      }
      else -> {
        val it = item as FloatingActionButtonModel
        callback.run()
      }
    }
  }
}
