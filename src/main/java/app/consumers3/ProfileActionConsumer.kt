/*
 * Ignores the value. Selectors 0, 1 and 2 run the callback directly, and any other selector hands
 * it to MNCallback.safeInvoke instead.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

class ProfileActionConsumer(
  private val callback: MNAction,
  private val selector: Int,
) : MNConsumer<Any>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(value: Any) {
    when (this.selector) {
      0 -> callback.run()
      1 -> callback.run()
      2 -> callback.run()
      else -> MNCallback.safeInvoke(callback)
    }
  }
}
