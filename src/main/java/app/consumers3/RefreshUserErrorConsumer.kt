/*
 * A completion callback that just runs onComplete for kind 0. For other kinds it takes a
 * CommandError, logs its message at debug level, shows it in an error dialog and runs onComplete
 * through MNCallback.safeInvoke.
 */
package app.consumers3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class RefreshUserErrorConsumer(
	val onComplete: MNAction,
	val kind: Int,
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(it: Any?) {
        when (kind) {
            0 -> {
                onComplete.run()
            }

            1 -> {
                it as CommandError
                Timber.d("Unable to refresh user: %s", it.message)
                DialogUtil.showError(it)
                MNCallback.safeInvoke(onComplete)
            }

            else -> {
                it as CommandError
                // Unlike kind 1, onComplete runs here before the log line and the dialog, so its
                // effects come before the error is shown.
                MNCallback.safeInvoke(onComplete)
                Timber.d("Could not cancel subscription: %s", it.message)
                DialogUtil.showError(it)
            }
        }
	}
}
