/*
 * Selectors 0, 1 and 2 only run the callback. Any other selector treats the value as a
 * CommandError, runs the callback first, and logs the error. It then shows a dialog for a 422
 * status, or a generic wallet-connection toast for any other status.
 */
package app.consumers3


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class WalletConnectConsumer(
  private val callback: MNAction,
  private val selector: Int,
) : MNConsumer<Any>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(value: Any) {
    when (this.selector) {
      0 -> callback.run()
      1 -> callback.run()
      2 -> callback.run()
      else -> {
        val error = value as CommandError
        callback.run()
        Timber.e(error)
        if (error.isStatus(422)) {
          DialogUtil.showError(error)
        } else {
          ToastUtil.showError(R.string.connect_wallet_error)
        }
      }
    }
  }
}
