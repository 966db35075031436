/*
 * Completes a DeepLinkContext from a space lookup. Kind 0 expects an OwnableSpace and opens the
 * event-creation web UI only when canCreate("event") allows it, and any other kind expects a
 * CommandError and reports it through signalError.
 */
package app.dispatch5


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.webui.WebUiNavigator
import java.io.Serializable

class DeepLinkSpaceConsumer(
  val context: DeepLinkContext,
  val kind: Int,
) : MNConsumer<Any>, Serializable {
  override fun acceptThrows(value: Any) {
    when (kind) {
      0 -> context.run {
        value as OwnableSpace

        // signalSuccess is called in both branches, so lacking event permission still ends the
        // link as a success.
        if (value.canCreate("event")) {
          WebUiNavigator.inSpace(value).createEvent().show()
          signalSuccess()
        }
        else {
          signalSuccess()
        }
      }
      else -> context.run {
        value as CommandError
        Timber.e("Could not launch invite: %s", value.message)
        signalError(value)
      }
    }
  }
}
