/*
 * Enum constants serve as stateless, serializable callbacks: each constant implements acceptThrows
 * from MNConsumer, so it can be passed wherever an MNConsumer is expected and handles the single
 * argument it is given. The error constants cast that argument to CommandError, so a non-null
 * argument of any other type throws ClassCastException. They then log through Timber, show an
 * error dialog, or both. Each constant is a singleton, and Java serialization stores an enum
 * constant by its name.
 */
package app.callbacks6


import com.syrino.android.R
import timber.log.Timber
import app.builder.TextBuilder
import app.drawing.PathUtils
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

enum class CallbackDispatcher : MNConsumer<Any?>, Serializable {
    IGNORE {
        // Accepts any argument, null included, and discards it.
        override fun acceptThrows(obj: Any?) {
            // NO OP
        }
    },
    CONTINUE_ONBOARDING_ERROR {
        override fun acceptThrows(obj: Any?) {
            val error = obj as CommandError
            Timber.e("Continue Onboarding Failed: %s", error.message)
            DialogUtil.showError(error)
        }
    },
    UNFOLLOW_ERROR {
        override fun acceptThrows(obj: Any?) {
            val commandError = obj as CommandError
            Timber.w(PathUtils.appendErrorMessage(commandError, TextBuilder.create("Could not un-follow user: ")))
        }
    },
    NAVIGATION_BUTTON {
        override fun acceptThrows(obj: Any?) {
            val model = obj as NavigationButtonModel
        }
    },
    TITLE_GUTTER {
        override fun acceptThrows(obj: Any?) {
            val model = obj as TextGutterModel
        }
    },
    NOTIFICATIONS_UPDATE_ERROR {
        override fun acceptThrows(obj: Any?) {
            val error = obj as CommandError
            // The loading dialog is closed before the error dialog is shown, so the user sees the
            // failure message in its place.
            LoadingDialog.close()
            DialogHelper.showErrorDialog(R.string.error_notifications_update_failure)
        }

    }
}
