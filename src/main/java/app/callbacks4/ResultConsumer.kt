/*
 * Shared consumers for common results, selected by kind and exposed as ready-made instances in the
 * companion object. Two kinds react to the value: one shows a retry warning toast and closes the
 * loading dialog, and another shows an error dialog and navigates back. The other kinds only cast
 * the value, so their sole effect is to throw when it has a different type.
 */
package app.callbacks4


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ResultConsumer(val kind: Int) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(t: Any?)
    {
        when (kind) {
            Kind.IGNORE_ERROR -> {
                // This is a non-null cast, so a null or a value that is not a CommandError throws
                // here. Any other value is accepted and nothing else happens.
                t as CommandError
            }
            Kind.SHOW_ERROR_TOAST -> {
                // This is a nullable cast, so a null error still shows the toast. The error itself
                // is never read.
                t as CommandError?
                ToastUtil.showWarning(R.string.error_try_again)
                LoadingDialog.close()
            }
            Kind.IGNORE_DEEP_LINK -> {
                t as DeepLinkResult
            }
            Kind.SHOW_ERROR_DIALOG -> {
                val e = t as CommandError

                DialogUtil.showError(e)
                // The error dialog is requested before navigating back.
                FragmentNavigator.handleBackPressed()
            }
            else -> {
                // Any kind other than 0 to 3 lands here, including 4, which ignoreTitle uses.
                t as TextGutterModel
            }
        }
    }

    object Kind
    {
        const val SHOW_ERROR_DIALOG = 3
        const val IGNORE_ERROR = 0
        const val SHOW_ERROR_TOAST = 1
        const val IGNORE_DEEP_LINK = 2
        const val IGNORE_TITLE = 4
    }

    companion object
    {
        // Only showErrorToast is marked @JvmField, so Java reads it as a static field, while the
        // other instances are reached through companion getters.
        val ignoreError = ResultConsumer(Kind.IGNORE_ERROR)
        @JvmField val showErrorToast = ResultConsumer(Kind.SHOW_ERROR_TOAST)
        val ignoreDeepLink = ResultConsumer(Kind.IGNORE_DEEP_LINK)
        val showErrorDialog = ResultConsumer(Kind.SHOW_ERROR_DIALOG)

        val ignoreTitle = ResultConsumer(Kind.IGNORE_TITLE)
    }
}
