/*
 * Selector 0 runs the callback at once. Any other selector ignores the value, closes the loading
 * dialog, and only then passes the callback to MNCallback.safeInvoke.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class LoadingCloseConsumer(
  private val callback: MNAction,
  private val selector: Int,
) : MNConsumer<Any>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(value: Any) {
    when (this.selector) {
      0 -> callback.run()
      else -> {
        LoadingDialog.close()

        MNCallback.safeInvoke(callback)
      }
    }
  }
}
