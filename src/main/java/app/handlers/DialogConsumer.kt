/*
 * Maps one integer kind to a fixed reaction to a callback value: showing an error dialog or toast,
 * opening the help or report page in a browser, showing a cancellation toast, or doing nothing.
 * The companion's shared instances each fix one kind, and acceptThrows switches on it and casts
 * the value to what that kind expects.
 */
package app.handlers


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.models.utils.ToastUtil
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class DialogConsumer(@JvmField val kind: Int) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        // Kinds 0, 4 and 7 ignore the value. Kind 8 and any unlisted number fall to the last
        // branch, which closes the loading dialog and toasts the CommandError.
        when (kind) {
            0 -> {}
            1 -> {
                val commandError = o as CommandError
                LoadingDialog.close()
                DialogUtil.showError(commandError)
            }

            2 -> {
                val commandError = o as CommandError
                commandError.message
            }

            3 -> AppUtil.launchBrowser(AppConfig.getHelpPageLink())
            4 -> {}
            // Only true shows the toast, and a null value fails the cast to Boolean.
            5 -> if (o as Boolean) {
                ToastUtil.showDefault(R.string.subscription_canceled)
            }

            6 -> AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            7 -> {}
            else -> {
                val commandError = o as CommandError
                LoadingDialog.close()
                ToastUtil.showError(commandError)
            }
        }
    }

    /**
     * accept does not run the switch itself; it passes this consumer and the value to
     * ConsumerDispatch.dispatchConsumer.
     */
    override fun accept(o: Any?) {
        ConsumerDispatch.dispatchConsumer(this, o)
    }

    companion object {
        @JvmField
        val ERROR_IGNORE: DialogConsumer =
            DialogConsumer(0)

        @JvmField
        val ERROR_DIALOG: DialogConsumer = DialogConsumer(1)

        @JvmField
        val DISCARD_ERROR_MESSAGE: DialogConsumer =
            DialogConsumer(2)

        @JvmField
        val OPEN_HELP: DialogConsumer = DialogConsumer(3)

        @JvmField
        val NOOP_MODEL: DialogConsumer =
            DialogConsumer(4)

        @JvmField
        val SHOW_CANCELED_TOAST: DialogConsumer =
            DialogConsumer(5)

        @JvmField
        val OPEN_REPORT: DialogConsumer =
            DialogConsumer(6)

        @JvmField
        val NOOP_TITLE: DialogConsumer =
            DialogConsumer(7)

        @JvmField
        val SHOW_ERROR_TOAST: DialogConsumer = DialogConsumer(8)

        /** A background refresh failed; nothing is shown (as DISCARD_ERROR_MESSAGE). */
        @JvmField
        val ERROR_LOG: MNConsumer<CommandError> = MNConsumer { DISCARD_ERROR_MESSAGE.accept(it) }
    }
}
