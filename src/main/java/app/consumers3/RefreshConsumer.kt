/*
 * Selector 0 just runs the callback. Otherwise the value must be an MNConsumer, and a dark loading
 * dialog is shown while the current user is refreshed.
 */
package app.consumers3


import com.syrino.android.app.network.CommandError
import app.callbacks4.ActionRunnable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.LoadingDialog
import app.callbacks3.SwitchConsumer
import java.io.Serializable

class RefreshConsumer(
  private val callback: MNAction,
  private val selector: Int,
) : MNConsumer<Any>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(value: Any) {
    when (this.selector) {
      0 -> callback.run()
      else -> {
        val consumer = value as MNConsumer<*>

        LoadingDialog.showDark()

        // Both handlers wrap the incoming consumer and are told apart by selectors 1 and 2; only
        // the success one also receives the callback.
        val onSuccess = ActionRunnable(consumer, callback, 1)
        val onFail = SwitchConsumer(consumer, 2)

        User.current().refresh(onSuccess, (onFail as MNConsumer<CommandError>?))
      }
    }
  }
}
