/*
 * One Serializable consumer class whose variant selects the reaction to a value, with one shared
 * instance per variant in the companion object. acceptThrows casts the argument to the type its
 * variant expects. It then logs, shows a dialog or toast, opens a screen, or does nothing more.
 * accept hands every variant to ConsumerDispatch unchanged. Because variant is the only state and
 * is read-only, the shared instances can be reused across callers.
 */
package app.dispatch5


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.profile.screens.SSOProfileDialog
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ErrorHandler(
    @JvmField val variant: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        when (variant) {
            // This only logs at debug level, so the error reaches no user-facing UI.
            0 -> Timber.d("Default Error Handler Invoked. Error: %s", (t as CommandError).message)

            1 -> DialogUtil.showError(t as CommandError)

            // A false value does nothing, and true opens the camera screen for an existing user.
            2 -> if (t as Boolean) {
                CameraFragment.createForExistingUser(true).show()
            }

            // Variants 3, 5, 7 and 9 only check the argument type and otherwise do nothing
            3 -> t as CommandError

            4 -> ToastUtil.showError(t as CommandError)

            5 -> t as CommandError

            6 -> DialogUtil.showError(t as CommandError)

            7 -> t as CheckBoxModel

            // The cast only checks the argument type. The model itself is not used before the SSO
            // profile dialog is shown.
            8 -> {
                t as NavigationButtonModel
                Timber.d("[SSO] Update Email Clicked")
                FragmentNavigator.showDialog(
                    SSOProfileDialog.create(false)
                )
            }

            9 -> t as IconGutterModel

            else -> {
                // Variant 10 (LOADING_ERROR_HANDLER) and any value outside 0 to 9 land here. The
                // loading dialog is closed before the error toast is shown.
                val error = t as CommandError
                LoadingDialog.close()
                ToastUtil.showError(error)
            }
        }
    }

    /**
     * The variant picks no different call here: every branch passes this handler and the value to
     * ConsumerDispatch.
     */
    override fun accept(value: Any?) {
        when (variant) {
            0 -> ConsumerDispatch.dispatch(this, value)
            1 -> ConsumerDispatch.dispatch(this, value)
            2 -> ConsumerDispatch.dispatch(this, value)
            3 -> ConsumerDispatch.dispatch(this, value)
            4 -> ConsumerDispatch.dispatch(this, value)
            5 -> ConsumerDispatch.dispatch(this, value)
            6 -> ConsumerDispatch.dispatch(this, value)
            7 -> ConsumerDispatch.dispatch(this, value)
            8 -> ConsumerDispatch.dispatch(this, value)
            9 -> ConsumerDispatch.dispatch(this, value)
            else -> ConsumerDispatch.dispatch(this, value)
        }
    }

    companion object {
        /**
         * These handler constants cover variants 0 to 10, and each is built once when the
         * companion is initialised.
         */
        @JvmField
        val LOADING_ERROR_HANDLER = ErrorHandler(10)

        @JvmField
        val DEFAULT_ERROR_HANDLER = ErrorHandler(0)

        @JvmField
        val CONVERSATION_ERROR_HANDLER = ErrorHandler(1)

        @JvmField
        val AVATAR_PROMPT_HANDLER = ErrorHandler(2)

        @JvmField
        val IGNORE_ERROR_HANDLER = ErrorHandler(3)

        @JvmField
        val INVITE_ERROR_HANDLER = ErrorHandler(4)

        @JvmField
        val LIVE_ERROR_HANDLER = ErrorHandler(5)

        @JvmField
        val PAYMENT_ERROR_HANDLER = ErrorHandler(6)

        @JvmField
        val SETTINGS_CHECKBOX_HANDLER = ErrorHandler(7)

        @JvmField
        val SSO_EMAIL_HANDLER = ErrorHandler(8)

        @JvmField
        val TITLE_GUTTER_HANDLER = ErrorHandler(9)

        /** Closes the loading dialog and shows the error as a toast (same as LOADING_ERROR_HANDLER). */
        @JvmField
        val LOADING_ERROR = LOADING_ERROR_HANDLER
    }
}
