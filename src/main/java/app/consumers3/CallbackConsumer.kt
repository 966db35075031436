/*
 * A consumer that wraps one action, with kind choosing how it is called. accept passes this object
 * and the value to ConsumerDispatch.dispatch.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import app.dispatch6.ConsumerDispatch
import app.helpers.BuilderAppender
import java.io.Serializable

class CallbackConsumer(
  val action: MNAction,
  // Selects which of the consumer bodies below runs
  val kind: Int,
) : MNConsumer<Any?>, Serializable {
  override fun accept(value: Any?) {
    ConsumerDispatch.dispatch(this, value)
  }

  @Throws(Exception::class)
  override fun acceptThrows(value: Any?) {
    when (kind) {
      // Only kind 0 forwards the received value, labelled "it", to BuilderAppender.invokeWithName;
      // any other kind ignores the value and invokes the action through MNCallback.safeInvoke.
      0 -> BuilderAppender.invokeWithName(action, "\$onSuccess", value, "it")
      else -> {
        MNCallback.safeInvoke(action)
      }
    }
  }
}
