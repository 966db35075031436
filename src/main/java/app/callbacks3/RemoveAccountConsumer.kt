/*
 * Handles the results of account-related requests by case. Case 0 reacts to an account removal
 * result, case 1 passes a fetch error to AppConfig.handleFetchFailure, and cases 2 and above
 * forward a CommandError to the stored consumer. The single callback field plays a different role
 * in each case. accept() forwards to ConsumerDispatch.dispatch.
 */
package app.callbacks3


import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.ui.utils.DialogUtil
import app.builder.TextBuilder
import app.dispatch6.ConsumerDispatch

import java.io.Serializable

import timber.log.Timber

// Bundles several unrelated consumers; caseId picks the one that runs.
class RemoveAccountConsumer(val callback: MNConsumer<Any?>, val caseId: Int) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(idx: Any?) {
    return when (caseId) {
      0 -> {
                val onComplete: MNConsumer<Any?> = callback
                val result: AppSessionResult = idx as AppSessionResult
                val contract: Timber.Forest = Timber.Forest
                if (result.isSuccess) {
                    contract.d("User Account Removed. Starting Onboarding...")
                    // On success, the caller is told true before the primary network is set as the
                    // intermediate network and relaunch onboarding begins.
                    MNCallback.safeInvoke(onComplete, true)
                    AppSession.setIntermediateNetwork(AppConfig.getPrimaryNetwork())
                    Onboarding.navigator.beginRelaunch()
                } else {
                    contract.w(TextBuilder.MessageBuilder("Could not remove user: ").append(result.originalError.message).toString())
                    // On failure, the error is shown through DialogUtil. onComplete is not called
                    // here; it is handed on inside a CaseAction with case 0.
                    DialogUtil.showError(result.originalError, CaseAction(onComplete, 0))
                }
                return
            }
      1 -> {
                val onComplete: MNConsumer<Any?> = callback
                val error: CommandError = idx as CommandError
                // The unchecked cast narrows the consumer's type to AppConfigResult so that it
                // matches the parameter of handleFetchFailure.
                AppConfig.handleFetchFailure((onComplete as MNConsumer<AppConfigResult>), error)
                return
            }
      2 -> {
                val onError: MNConsumer<Any?> = callback
                val error: CommandError = idx as CommandError
                onError.accept(error)
                return
            }
      else -> {
                val onFailure: MNConsumer<Any?> = callback
                val error: CommandError = idx as CommandError
                onFailure.accept(error)
                return
            }
    }
  }

  override fun accept(idx: Any?): Unit = ConsumerDispatch.dispatch(this, idx)
}
