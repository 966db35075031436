/*
 * Reports a CommandError to its DeepLinkContext, and the branch number only picks the log message.
 * Branch 0 covers a failed launch of the about screen for a space, and any other branch covers a
 * failed member fetch. Both branches cast the value to CommandError and signal that same error.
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
class MemberFetchCallback(val context: DeepLinkContext, val branch: Int): MNConsumer<Any>, Serializable {
  override fun acceptThrows(t: Any) {
    when (branch) {
      0 -> {
        val error = t as CommandError
        Timber.e("Failed to launch about UI for space: %s", error.message)
        context.signalError(error)
      }
      else -> {
        val e = t as CommandError
        Timber.e("Could not fetch member: %s", e.message)
        context.signalError(e)
      }
    }
  }

  override fun accept(t: Any) = ConsumerDispatch.dispatch(this, t)
}
