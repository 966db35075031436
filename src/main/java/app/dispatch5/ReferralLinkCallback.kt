/*
 * Handles CommandErrors for a DeepLinkContext, and the branch number picks the handling. Branch 0
 * logs a failure to mark the context's notification as read and sends no signal. Any other branch
 * logs a failed referral link fetch and signals the error to the context.
 */
package app.dispatch5


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * MNConsumer<CommandError>
 * MNConsumer<CommandError>
 */
class ReferralLinkCallback(val context: DeepLinkContext, val branch: Int): MNConsumer<Any>, Serializable {
  override fun acceptThrows(t: Any) {
    when (branch) {
      0 -> {
        val link = context
        val error = t as CommandError
        Timber.w("Failed to mark notification %s as read: %s", link.notificationIdParam, error.message)
      }
      else -> {
        val e = t as CommandError
        Timber.w("Could not fetch referral link: %s", e.message)
        context.signalError(e)
      }
    }
  }

  override fun accept(t: Any) = ConsumerDispatch.dispatch(this, t)
}
