/*
 * Reacts to two outcomes by case. Case 0 handles a sign-out result, relaunching onboarding on
 * success or showing the error on failure. Any other caseId logs a failed introduction post update
 * and passes the CommandError on. accept() forwards to ConsumerDispatch.dispatch.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.ui.utils.DialogUtil
import app.builder.TextBuilder
import app.drawing.PathUtils
import app.dispatch6.ConsumerDispatch

import java.io.Serializable

import timber.log.Timber

// Bundles several unrelated consumers; caseId picks the one that runs.
class SignOutResultConsumer(val callback: MNConsumer<Any?>?, val caseId: Int) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(idx: Any?) {
    return when (caseId) {
      0 -> {
                val onComplete: MNConsumer<Any?>? = callback
                val result: AppSessionResult = idx as AppSessionResult
                val contract: Timber.Forest = Timber.Forest
                if (result.isSuccess) {
                    contract.d("User Account Signed Out. Starting Onboarding...")
                    // The caller hears true before the primary network becomes the intermediate
                    // network and before relaunch starts.
                    MNCallback.safeInvoke(onComplete, true)
                    contract.d("(Single Tenant Build) Setting Primary Network as Intermediate Network...")
                    AppSession.setIntermediateNetwork(AppConfig.getPrimaryNetwork())
                    Onboarding.navigator.beginRelaunch()
                } else {
                    contract.w(TextBuilder.MessageBuilder("Could not sign out user: ").append(result.originalError.message).toString())
                    // On failure, onComplete is cast to a Boolean consumer and wrapped in a
                    // BooleanResultAction with case 0. That wrapper goes to DialogUtil.showError
                    // together with the original error.
                    DialogUtil.showError(result.originalError, BooleanResultAction((onComplete as MNConsumer<Boolean>), 0))
                }
                return
            }
      else -> {
                val onComplete: MNConsumer<Any?>? = callback
                val error: CommandError = idx as CommandError
                // The log line is built by PathUtils.appendErrorMessage from the error and a
                // builder holding the prefix. The callback, which may be null, then receives the
                // same error.
                Timber.Forest.w(PathUtils.appendErrorMessage(error, TextBuilder.MessageBuilder("Failed to update introduction post: ")))
                MNCallback.safeInvoke(onComplete, error)
                return
            }
    }
  }

  override fun accept(idx: Any?): Unit = ConsumerDispatch.dispatch(this, idx)
}
