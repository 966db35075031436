/*
 * Handles a CommandError from an announcement fetch for a DeepLinkContext, and the branch number
 * picks one of two reactions. Both branches cast the incoming value to CommandError, so a value of
 * any other type ends in a ClassCastException.
 */
package app.dispatch5


import timber.log.Timber
import app.drawing.ParameterChecker
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * MNConsumer<CommandError>
 * MNConsumer<CommandError>
 */
class AnnouncementFetchCallback(val context: DeepLinkContext, val branch: Int): MNConsumer<Any>, Serializable {
  override fun acceptThrows(t: Any) {
    when (branch) {
      0 -> {
        val it = t as CommandError
        // Unlike the other branch, this one neither logs the error nor signals the context itself.
        ParameterChecker.checkParameters(context, "\$context", it, "error", it)
      }
      else -> {
        val error = t as CommandError
        Timber.e("Could not fetch announcement: %s", error.message)
        context.signalError(error)
      }
    }
  }

  /**
   * accept does not run the branch logic itself; it passes this instance and the value to
   * ConsumerDispatch.dispatch.
   */
  override fun accept(t: Any) = ConsumerDispatch.dispatch(this, t)
}
