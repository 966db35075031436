/*
 * Serializable consumer for a legacy button, with kind selecting the behaviour. Kind 0 treats the
 * argument as a CommandError, shows it and marks the button idle. Any other kind ignores the
 * argument, shows a dark loading dialog and signs out.
 */
package app.payments.callbacks


import timber.log.Timber
import app.features.actions.ProfileActionConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class LegacyButtonClickConsumer(
    private val button: LegacyButtonComponent,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(error: Any) {
        when (kind) {
            0 -> {
                DialogUtil.showError(error as CommandError)
                button.model.markIdle()
            }
            else -> {
                Timber.d("Sign Out Clicked")
                // The loading dialog is shown before App.signOut is called.
                LoadingDialog.showDark()
                App.signOut(button, ProfileActionConsumer.SIGN_OUT)
            }
        }
    }
}
