/*
 * Runs one callback through a branch picked by the fixed selector. Selectors 0 and 2 run the
 * callback directly. Selector 1 logs a CommandError and passes the callback to
 * MNCallback.safeInvoke. Any other selector invites into an OwnableSpace with the callback, then
 * closes the loading dialog.
 */
package app.consumers3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class ArchiveActionConsumer(
  private val callback: MNAction,
  private val selector: Int,
) : MNConsumer<Any>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(value: Any) {
    when (this.selector) {
      0 -> callback.run()
      1 -> {
        val error = value as CommandError
        Timber.w("Failed to archive conversation: ${error.message}")
        MNCallback.safeInvoke(callback)
      }
      2 -> callback.run()
      else -> {
        // The dialog closes only after invite returns; a failed cast or a throwing invite leaves
        // it open.
        ExternalServiceHelper.invite(value as OwnableSpace, callback)
        LoadingDialog.close()
      }
    }
  }
}
