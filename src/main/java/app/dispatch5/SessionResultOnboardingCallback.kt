/*
 * Continues a deep link into onboarding after an intermediate network has been set for it. Branch
 * 0 gets the AppSessionResult and any other branch a CommandError. On success it fills the
 * onboarding credentials from the link's invite data and starts network sign-up. The link then
 * either runs now or is signalled as a success.
 */
package app.dispatch5


import timber.log.Timber
import app.drawing.ParameterChecker
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.models.Onboarding
import java.io.Serializable

/**
 * MNConsumer<AppSessionResult>
 * MNConsumer<CommandError>
 */
class SessionResultOnboardingCallback(val context: DeepLinkContext, val branch: Int): MNConsumer<Any>, Serializable {
  @Throws(IllegalAccessException::class)
  override fun acceptThrows(t: Any) {
    when (branch) {
      0 -> {
        val link = context
        val result = t as AppSessionResult
        // A failed result ends the deferred link and reports the result's own originalError.
        if (!result.isSuccess) {
          Timber.d("Failed to fetch network. Cancelling deep link...")
          link.signalError(result.originalError)
          DeepLinkManager.clearDeferredLink()
        } else {
          val userCredentials = Onboarding.userCredentials
          // Every credential field is written in both branches, so values from an earlier invite
          // never carry over to a link that has none.
          if (!link.inviteData.isEmpty()) {
            userCredentials.setFirstName(link.inviteData.recipientFirstName)
            userCredentials.setLastName(link.inviteData.recipientLastName)
            userCredentials.setEmail(link.inviteData.recipientEmail)
            userCredentials.setInviteToken(link.inviteData.token)
            userCredentials.setInvitedUserRole(link.inviteData.role)
            userCredentials.setSkipNetworkPayment(link.inviteData.skipNetworkPayment)
          } else {
            userCredentials.setFirstName("")
            userCredentials.setLastName("")
            userCredentials.setEmail("")
            userCredentials.setInviteToken("")
            userCredentials.setInvitedUserRole("")
            userCredentials.setSkipNetworkPayment(false)
          }
          // Sign-up begins before the link is run or signalled.
          Onboarding.navigator.beginNetworkSignUp()
          // A link that needs no user session runs its handler at once and its deferred copy is
          // dropped. A link that does need one is only signalled, and the deferred link stays in
          // place.
          if (!link.requiresUserSession()) {
            link.invokeHandler()
            DeepLinkManager.clearDeferredLink()
          } else {
            link.signalSuccess()
          }
        }
      }
      else -> {
        val it = t as CommandError
        // This branch passes the error to ParameterChecker and sends no signal to the context.
        ParameterChecker.checkParameters(context, "\$context", it, "it", it)
      }
    }
  }

  override fun accept(t: Any) = ConsumerDispatch.dispatch(this, t)
}
