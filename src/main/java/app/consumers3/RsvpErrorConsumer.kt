/*
 * Selector 0 runs the callback directly. Any other selector treats the value as a CommandError,
 * shows it in an error dialog, and then passes the callback to MNCallback.safeInvoke, so the
 * dialog is shown before the callback is invoked.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class RsvpErrorConsumer(
  private val callback: MNAction,
  private val selector: Int,
) : MNConsumer<Any>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(value: Any) {
    when (this.selector) {
      0 -> callback.run()
      else -> {
        DialogUtil.showError(value as CommandError)
        MNCallback.safeInvoke(callback)
      }
    }
  }
}
