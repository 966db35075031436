/*
 * One of two actions for a web UI launch tied to a DeepLinkContext. Branch 0 signals success, and
 * any other branch logs the failure and signals an error without passing any CommandError.
 */
package app.dispatch5


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import java.io.Serializable

/**
 * MNAction
 * MNAction
 */
class WebLaunchAction(val context: DeepLinkContext, val branch: Int): MNAction, Serializable {
  override fun runThrows() {
    when (branch) {
      0 -> context.signalSuccess()
      else -> {
        Timber.e("Web UI Launch Failure!")
        context.signalError()
      }
    }
  }

  override fun run() = ActionDispatcher.dispatch(this)
}
