/*
 * Handles failure of the deferred deep-link endpoint. It logs the CommandError, moves
 * DeepLinkManager to state 1, closes the loading dialog and then reports to onResult. When
 * showErrorDialog is set, the report goes through an error dialog that is given a
 * DispatchPairAction holding onResult and the error. Otherwise onResult is called at once with an
 * endpoint-error result.
 */
package app.dispatch5


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import app.callbacks3.DispatchPairAction
import java.io.Serializable

class DeferredDeepLinkFailureConsumer(
    @JvmField val showErrorDialog: Boolean, @JvmField val onResult: MNConsumer<Any?>
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(item: Any?) {
        val error = item as CommandError
        Timber.e(
            "Deep Link (Deferred) Endpoint Failed: ${error.message}"
        )

        DeepLinkManager.transitionState(1)
        LoadingDialog.close()

        if (showErrorDialog) {
            DialogHelper.showErrorDialog(
                error.message, DispatchPairAction(onResult, error, 1)
            )
        }
        else {
            MNCallback.safeInvoke(onResult, DeepLinkResult.endpointError(error))
        }
    }
}
