/*
 * Selector 0 uses MNCallback.safeInvoke and 2 runs the callback directly. Selector 1 runs it, then
 * shows the CommandError in a dialog. Other selectors log the error, pick a dialog or a toast, and
 * run the callback last.
 */
package app.consumers3


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class PromoCardConsumer(
  private val callback: MNAction,
  private val selector: Int,
) : MNConsumer<Any>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(value: Any) {
    when (this.selector) {
      0 -> MNCallback.safeInvoke(callback)
      1 -> {
        callback.run()
        DialogUtil.showError(value as CommandError)
      }
      2 -> callback.run()
      else -> {
        val error = value as CommandError
        Timber.e(error)
        // A 422 status shows the error's own dialog; any other status, for example 500, gets the
        // generic wallet-connection toast.
        if (error.isStatus(422)) {
          DialogUtil.showError(error)
        } else {
          ToastUtil.showError(R.string.connect_wallet_error)
        }
        callback.run()
      }
    }
  }
}
