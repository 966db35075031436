/*
 * A single Serializable action covers two jobs, chosen by type: 0 buys a plan bundle through
 * NetworkPresenter, and any other value opens a file chooser. The fragment, payload and callback
 * fields are untyped and are cast inside each branch. The caller must therefore pass the types
 * that the chosen branch expects, or running the action throws ClassCastException.
 */
package app.settings.actions



import com.syrino.android.extensions.empty
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.data.json.PaymentResponseData
import androidx.fragment.app.Fragment
import app.callbacks3.ResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class PlanPurchaseAction(
    private val fragment: Fragment,
    private val payload: Any?,
    private val callback: Any?,
    private val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            0 -> { // Plan purchase
                val r = fragment as SettingsPlanFragment // fragment
                val s = payload as PlanData // plan
                val t = callback as LegacyButtonModel // button
                // Buys the plan for the fragment's bundle, passing the deep-link bundle token or
                // null and an empty string. Success goes to a ResultConsumer with code 7 tied to
                // the fragment and button; failure goes to a ResubscribeFailureConsumer given the
                // button, fragment and plan.
                NetworkPresenter.buyBundle(r, r.bundle.id, s.id, DeepLinkContext.getBundleTokenOrNull(),
                        null, String.empty(), (ResultConsumer(r, t, 7) as MNConsumer<PaymentResponseData>), ResubscribeFailureConsumer(t, r, s)
                )
            }
            else -> { // File chooser
                // Every type other than 0, negative values included, lands here.
                val r = fragment as SmallDialog // dialog
                val s = payload as Array<String> // mimeTypes
                val t = callback as MNConsumer<Any?> // resultHandler
                DialogUtil.showFileChooser(r, s, (t as MNConsumer<MNOptional<LocalFileInfo>>))
            }
        }
    }
}
