/*
 * Completes steps around payment recovery by case. Case 0 closes the loading dialogs, invokes the
 * stored action and starts payment recovery onboarding. Case 1 only invokes the action. Any other
 * case marks all feeds stale and then runs the action if one is present. run() forwards to
 * ActionDispatcher.dispatch.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.onboarding.models.Onboarding
import app.dispatch6.ActionDispatcher

import java.io.Serializable

import timber.log.Timber

// Bundles several unrelated actions; caseId picks the one that runs.
class PaymentRecoveryAction(val action: MNAction?, val caseId: Int) : MNAction, Serializable {
  override fun runThrows() {
    return when (caseId) {
      0 -> {
                val onSuccess: MNAction? = action
                Timber.d("Network and User Refresh Complete. Starting Payment Onboarding...", *arrayOfNulls<kotlin.Any>(0))
                AppUtil.closeGlobalLoadingDialogs()
                MNCallback.safeInvoke(onSuccess)
                // Recovery starts only after the loading dialogs close and onSuccess has been
                // invoked, so the callback runs before navigation begins.
                Onboarding.navigator.beginPaymentRecovery()
            }
      1 -> {
                val onKeep: MNAction? = action
                MNCallback.safeInvoke(onKeep)
            }
      else -> {
                val onComplete: MNAction? = action
                Feed.markAllStale()
                if (onComplete != null) {
                  onComplete.run()
                }
                return
            }
    }
  }

  override fun run() = ActionDispatcher.dispatch(this)
}
