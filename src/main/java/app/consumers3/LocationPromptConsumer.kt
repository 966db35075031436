/*
 * Runs a no-argument callback once a location prompt yields a result, an Int or a CommandError,
 * with the branch number picking the path. accept passes every value with this instance to
 * ConsumerDispatch.accept, and acceptThrows does the branch's work.
 */
package app.consumers3

import app.helpers.BuilderAppender
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class LocationPromptConsumer(val callback: MNAction, val branch: Int) : MNConsumer<Any?>, Serializable {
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
        val it = item as Int
        callback.run()
      }
      else -> {
        // Every branch other than 0 and 1 ends here.
        val it = item as CommandError
        callback.run()
      }
    }
  }
}
