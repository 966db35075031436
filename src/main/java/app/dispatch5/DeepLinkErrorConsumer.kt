/*
 * Handles a CommandError for a DeepLinkContext. Kind 0 logs it and fails the deep link through
 * signalError, while every other kind logs a warning and still calls signalSuccess, so a Live
 * Space fetch failure does not fail the link.
 */
package app.dispatch5


import timber.log.Timber
import app.builder.TextBuilder
import app.errors.ErrorMessages
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class DeepLinkErrorConsumer(
  val context: DeepLinkContext,
  val kind: Int,
) : MNConsumer<Any>, Serializable {
  override fun acceptThrows(value: Any) {
    when (kind) {
      0 -> context.run {
        value as CommandError
        Timber.e("Failed to fetch the bundle: %s", value.message)
        signalError(value)
      }
      else -> context.run {
        value as CommandError

        Timber.w(ErrorMessages.appendErrorMessage(value, TextBuilder.of("Could not fetch Live Space: ")))
        signalSuccess()
      }
    }

  }
}
