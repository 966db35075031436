/*
 * Runs as a no-argument function that maps a realtime invite request status onto the onboarding
 * model. "approved" and "rejected" call the matching model method, and any other status is only
 * logged as a warning. Matching is exact and case-sensitive.
 */
package onboarding.callbacks

import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel

import timber.log.Timber

class InviteRequestStatusHandler constructor(
  private val data: InviteRequestUpdateData,
  private val model: BaseOnboardingFragmentModel
) : () -> Unit {
  override fun invoke() {
    when (data.status) {
      "approved" -> {
        Timber.d("Invite Request Realtime Update: Approved!")
        model.onInviteRequestAccepted()
      }
      "rejected" -> {
        Timber.d("Invite Request Realtime Update: Rejected!")
        model.onInviteRequestRejected()
      }
      else -> {
        Timber.w("Unexpected Realtime Status for Invite Request: ${data.status}")
      }
    }
  }
}
