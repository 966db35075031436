package linking


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.LinkData
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Network answer for a plain URL: the deep link it resolves to is handled like any other deep
 * link, ending in [DeepLinkCallback]. A missing link closes the loading dialog (when one was
 * shown), shows the generic error when [showError] is set, and reports false.
 */
class LinkCallback(
    @JvmField val showLoading: Boolean,
    @JvmField val showError: Boolean,
    @JvmField val callback: MNConsumer<in Boolean>?
) : MNConsumer<LinkData?>, Serializable {

    override fun acceptThrows(data: LinkData?) {
        val link = data?.link
        if (link.isNullOrBlank()) {
            if (showLoading) LoadingDialog.close()
            if (showError) DialogUtil.showError(R.string.error_try_again)
            MNCallback.safeInvoke(callback, false)
            return
        }
        DeepLinkManager.handleLink(link, true, DeepLinkCallback(callback, showError))
    }
}
