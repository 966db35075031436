/*
 * Captures a membership status, a subscription handler and two callbacks, so that running the
 * action later calls status.validate with them. As a Serializable, it can be serialized only if
 * all four fields can.
 */
package onboarding.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.models.MembershipStatus
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

class MembershipValidationAction constructor(
  private val status: MembershipStatus,
  private val handler: SubscriptionHandler,
  private val onSuccess: MNConsumer<Any?>,
  private val onError: MNConsumer<Any?>
) : MNAction, Serializable {
  @Throws(Exception::class)
  override fun runThrows() = status.validate(handler, onSuccess, onError)
}
