/*
 * Error callback for refreshing the current user. It logs the user id and the error message, then
 * shows the error in a dialog with the error style.
 */
package app.profile.callbacks


import timber.log.Timber
import app.bindings.DialogStyles
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class UserRefreshErrorConsumer(private val userId: Long) : MNConsumer<Any?>, Serializable {

  override fun acceptThrows(input: Any?) {
    val error = input as CommandError
    Timber.e("Failed to refresh current user $userId: ${error.message}")

    DialogUtil.showError(error, DialogStyles.errorStyle)
  }
}
