/*
 * Decides how a deep link goes on once an attempt to activate a user session has finished. Branch
 * 0 receives the AppSessionResult, and any other branch receives a CommandError. On success the
 * link is signalled and onboarding completion begins. On failure it falls back to
 * NetworkSwitchCallback or SessionResultOnboardingCallback, each built on this context with branch
 * 0.
 */
package app.dispatch5


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.models.Onboarding
import java.io.Serializable

/**
 * MNConsumer<AppSessionResult>
 * MNConsumer<CommandError>
 */
class SessionActivationCallback(val context: DeepLinkContext, val branch: Int): MNConsumer<Any>, Serializable {
  override fun acceptThrows(t: Any) {
    when (branch) {
      0 -> {
        val r = context
        val result = t as AppSessionResult
        // The Muat parameter is cleared before the result is checked, so it is removed on success
        // and on failure alike.
        if (r.hasMuatParam()) {
          Timber.d("MUAT processed from Deep Link. Removing.")
          r.clearMuat()
        }
        if (result.isSuccess) {
          Timber.d("Successfully activated session. Performing Network Load...")
          // State 4 is set before the success signal and before onboarding completion starts.
          DeepLinkManager.transitionState(4)
          r.signalSuccess()
          Onboarding.navigator.beginCompletion()
        } else if (AppConfig.hasSavedNetwork(r.networkId)) {
          Timber.d("Could not activate session, but target network is available. Switching...")
          App.switchToNetwork(
            MBApplication.getMainActivity(),
            r.networkId,
            (NetworkSwitchCallback(r, 0) as MNConsumer<Boolean>)
          )
        } else {
          Timber.d("Could not activate session. Starting Onboarding...")
          AppSession.setIntermediateNetwork(
            MBApplication.getMainActivity(),
            r.networkId,
            (SessionResultOnboardingCallback(r, 0) as MNConsumer<AppSessionResult>)
          )
        }
      }
      else -> {
        val e = t as CommandError
        Timber.e("Could not launch Plan About: %s", e.message)
        context.signalError(e)
      }
    }
  }

  override fun accept(t: Any) = ConsumerDispatch.dispatch(this, t)
}
