/*
 * Continues a deep link after the app has tried to switch to another network. Branch 0 gets the
 * Boolean outcome of the switch, as requested by SessionActivationCallback, and any other branch
 * gets a CommandError. A successful switch resumes the deferred link held by DeepLinkManager,
 * while a failed one signals an error and drops it.
 */
package app.dispatch5


import timber.log.Timber
import app.drawing.ParameterChecker
import app.dispatch6.ConsumerDispatch
import app.handlers.RouteConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.models.Onboarding
import java.io.Serializable

/**
 * MNConsumer<Boolean>
 * MNConsumer<CommandError>
 */
class NetworkSwitchCallback(val context: DeepLinkContext, val branch: Int): MNConsumer<Any>, Serializable {
  override fun acceptThrows(t: Any) {
    when (branch) {
      0 -> {
        val link = context
        val success = t as Boolean
        // Even a successful switch gives up when no deferred link is pending, since there is
        // nothing left to resume.
        if (success && DeepLinkManager.hasDeferredLink) {
          DeepLinkManager.transitionState(1)
          // State 1 is set even while onboarding is active, but the deferred link is only handled
          // here when onboarding is not active.
          if (!Onboarding.isActive()) {
            DeepLinkManager.handleDeferredLink(RouteConsumer.OPEN_DEEP_LINK, false, false)
          }
        } else {
          Timber.w("Could not switch to the target network. Giving up.")
          link.signalError()
          DeepLinkManager.clearDeferredLink()
        }
      }
      else -> {
        val e = t as CommandError
        // This branch passes the error to ParameterChecker and does not signal the context.
        ParameterChecker.checkParameters(context, "\$context", e, "error", e)
      }
    }
  }

  override fun accept(t: Any) = ConsumerDispatch.dispatch(this, t)
}
