/*
 * Receives the final DeepLinkResult of a deep link, closes the loading dialog and logs the
 * outcome. A failure also shows an error dialog, but only when the instance was created with
 * showErrorDialog set.
 */
package app.dispatch5


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable

/**
 * MNConsumer<DeepLinkResult>
 */
class DeepLinkResultCallback(val showErrorDialog: Boolean): MNConsumer<DeepLinkResult>, Serializable {
  override fun acceptThrows(t: DeepLinkResult) {
    // Closing comes first so the dialog goes away on success and failure alike.
    LoadingDialog.close()
    if (t.isSuccess) {
      Timber.d("Deep Link executed successfully.")
    } else {
      Timber.e("Deep Link failed: %s", t.originalError.message)
      if (showErrorDialog) {
        DialogHelper.showErrorDialog(t.originalError)
      }
    }
  }

  override fun accept(t: DeepLinkResult) = ConsumerDispatch.dispatch(this, t)
}
