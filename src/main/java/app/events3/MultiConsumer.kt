/*
 * Packs several unrelated consumers into one serializable class, and the integer kind fixed at
 * construction chooses what each one does. acceptThrows switches on that kind, casts the incoming
 * value to the type that branch expects and then acts on it. Depending on the kind, it closes the
 * loading dialog and shows an error, opens a URL, opens the external terms page, launches billing
 * information or shows notification settings. The companion exposes one shared instance per kind
 * as JVM fields, so callers pick a behaviour by choosing a constant instead of building a new
 * consumer.
 */
package app.events3


import timber.log.Timber
import app.bindings.NavigationAction
import app.consumers4.ActionTask
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class MultiConsumer(
    private val kind: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Each branch casts value without a check, so a value of the wrong type throws
     * ClassCastException, while a kind with no branch of its own, such as 8, does nothing.
     */
    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> {
                value as CommandError
            }
            1 -> {
                val error = value as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error, NavigationAction.handleRsvpBack)
            }
            2 -> {
                val url = value as String
                UrlUtil.handleUrl(url)
            }
            3 -> {
                val ignored = value as CommandError
            }
            4 -> {
                val model = value as NavigationButtonModel
            }
            5 -> {
                val model = value as NavigationButtonModel
                AppUtil.launchBrowser(Network.current().externalTermsUrl)
            }
            6 -> {
                val model = value as NavigationButtonModel
                Timber.d("Launching Billing Information...")
                // The button model is marked busy before billing information is launched, and an
                // ActionTask built from that same model is passed along to launchBillingInfo.
                model.markBusy()
                PaymentController.launchBillingInfo(ActionTask(model, 9))
            }
            7 -> {
                val model = value as NavigationButtonModel
                Timber.d("Notifications Clicked")
                SettingsNotificationsFragment.create().show()
            }
            else -> {}
        }
    }

    companion object {
        @JvmField
        val NO_OP_ERROR = MultiConsumer(0)

        @JvmField
        val ERROR_DIALOG = MultiConsumer(1)

        @JvmField
        val URL_HANDLER = MultiConsumer(2)

        @JvmField
        val IGNORE_ERROR = MultiConsumer(3)

        @JvmField
        val NAVIGATION_NO_OP = MultiConsumer(4)

        @JvmField
        val TERMS_BROWSER = MultiConsumer(5)

        @JvmField
        val BILLING_INFO = MultiConsumer(6)

        @JvmField
        val NOTIFICATIONS = MultiConsumer(7)

        @JvmField
        val RX_NO_OP = MultiConsumer(8)
    }
}
