/*
 * Runs onSuccess after handling that depends on kind. Kind 0 runs it at once. Kind 1 needs a
 * BadgeModel, logs a debug line and uses MNCallback.safeInvoke. Other kinds log a CommandError and
 * show it to the user before running onSuccess.
 */
package app.consumers3


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ErrorHandlingConsumer(
    val onSuccess: MNAction,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        when (kind) {
            0 -> {
                onSuccess.run()
            }

            1 -> {
                it as BadgeModel
                Timber.d("Events More Button Clicked")
                MNCallback.safeInvoke(onSuccess)
            }

            else -> {
                it as CommandError
                // The error is logged before any dialog or toast is shown.
                Timber.e(it)
                // A 422 status shows the error in a dialog, and any other status shows a fixed
                // toast from a string resource. Either way onSuccess still runs afterwards.
                if (it.isStatus(422)) {
                    DialogUtil.showError(it)
                } else {
                    ToastUtil.showError(R.string.connect_wallet_error)
                }

                onSuccess.run()
            }
        }
    }
}
