/*
 * Receives the outcome of a session authorization and passes it to onComplete, running a
 * membership check first when needed. A failed result goes straight on. A successful one starts
 * App.beginMembershipValidation on the model's handler, with a MembershipCheckConsumer holding
 * onComplete, the result and onRerouted, unless validation may be skipped.
 */
package onboarding.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import app.consumers2.MembershipCheckConsumer

import java.io.Serializable

import timber.log.Timber

class AuthResultConsumer constructor(
  private val skipMembershipValidation: Boolean,
  private val model: BaseOnboardingFragmentModel,
  private val onComplete: MNConsumer<Any?>,
  private val onRerouted: MNAction
) : MNConsumer<Any?>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(input: Any?) {
    val authResult = input as AppSessionResult
    if (authResult.isSuccess) {
      Timber.d("User Authorization Success. Checking Membership Status...")
      val isActiveUser = !AppSession.membershipStatus.hasCriticalProblem
      // Skipping needs both skipMembershipValidation and a status without a critical problem; a
      // critical problem forces the check even when skipping was requested.
      if (!isActiveUser || !skipMembershipValidation) {
        App.beginMembershipValidation(
            model.handler,
            (MembershipCheckConsumer(onComplete, authResult, onRerouted) as MNConsumer<Boolean>)
        )
      } else {
        Timber.d("Membership Validation skipped")
        onComplete.accept(authResult)
      }
    } else {
      Timber.d("User Authorization Failure. Bubbling Error Result...")
      onComplete.accept(authResult)
    }
  }
}
