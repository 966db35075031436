package linking

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Result of handling a deep link: closes the loading dialog, shows the link's error when it failed
 * and [showError] is set, and tells [callback] whether the link was handled (deferred counts as
 * handled).
 */
class DeepLinkCallback(
    @JvmField val callback: MNConsumer<in Boolean>?,
    @JvmField val showError: Boolean
) : MNConsumer<DeepLinkResult>, Serializable {

    override fun acceptThrows(result: DeepLinkResult) {
        LoadingDialog.close()
        if (!result.isSuccess && showError) {
            DialogUtil.showError(result.originalError)
        }
        MNCallback.safeInvoke(callback, result.isSuccess)
    }
}
