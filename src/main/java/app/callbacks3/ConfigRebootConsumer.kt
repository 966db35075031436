/*
 * Handles the outcome of a configuration reload during a reboot. On success it sets the app state
 * and re-initializes the session on the primary network. It then branches on the session state:
 * restore the session, report rejection and start terminal failure, or report success and finish
 * boot. On failure it logs the error code and either shows an error dialog or reports false to
 * onResult. accept hands the value to ConsumerDispatch instead of calling acceptThrows directly.
 */
package app.callbacks3


import app.callbacks3.ActionConsumer as SessionRestoreConsumer
import app.callbacks3.BooleanResultAction
import timber.log.Timber
import app.callbacks8.EventLogConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ConfigRebootConsumer(
    val handler: SubscriptionHandler,
    val onResult: MNConsumer<Boolean>,
    val showErrorDialog: Boolean) : MNConsumer<AppConfigResult>,
    Serializable {

    override fun acceptThrows(value: AppConfigResult) {
        if (value.isSuccess) {
            App.setState(2)
            Timber.d("Re-Initializing App Session...")
            // The session is re-initialized before its state is read, so the when below branches
            // on the state this initialization leaves.
            AppSession.initialize(AppConfig.getPrimaryNetwork())

            when (AppSession.getCurrentState()) {
                1 -> {
                    Timber.d("Restoring Session...")
                    // State 1: onResult is handed to the restore consumer (kind 0) together with
                    // the handler, so no result is reported from this branch.
                    AppSession.restore(this.handler, (SessionRestoreConsumer(this.onResult, this.handler, 0) as MNConsumer<AppSessionResult>))
                }
                2 -> {
                    Timber.e("Reboot: Application Authorization Rejected!")
                    MNCallback.safeInvoke(this.onResult, false)
                    // State 2: onResult receives false before terminal failure begins.
                    App.beginTerminalFailure()
                }
                else -> {
                    MNCallback.safeInvoke(this.onResult, true)
                    // Any other state: onResult gets true first, and only then does finishBoot run
                    // with EventLogConsumer.ONE as its completion consumer.
                    App.finishBoot(handler, (EventLogConsumer.ONE as MNConsumer<Boolean>))
                }
            }

        } else {
            Timber.e("Reboot Failure. Configuration Error Code: ${value.errorCode}")
            if (this.showErrorDialog) {
                // With the dialog, onResult is reported through BooleanResultAction instead of
                // here.
                DialogUtil.showError(value.originalError, BooleanResultAction(this.onResult, 0))
            } else {
                MNCallback.safeInvoke(this.onResult, false)
            }
        }
    }

    override fun accept(value: AppConfigResult) {
        ConsumerDispatch.accept(this, value)
    }

}
