/*
 * Completes a deep link once its data has loaded and reports success in both branches. Branch 0
 * opens the product list popup for a bundle and passes the bundle's suggested plan. Any other
 * branch takes a live space and shows the broadcast dialog while it is transmitting; otherwise it
 * shows an info dialog saying the livestream ended.
 */
package app.dispatch5


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class DeepLinkResultConsumer(
    @JvmField val context: DeepLinkContext, @JvmField val branch: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(item: Any?) {
        when (branch) {
            0 -> {
                val bundle = item as BundleData
                FragmentNavigator.showFragment(ProductListPopup.forBundle(bundle, bundle.suggestedPlan))
                context.signalSuccess()
            }
            else -> {
                val space = item as LiveSpace
                if (space.isTransmitting) {
                    LiveBroadcastDialog.show(space)
                }
                else {
                    DialogUtil.showInfo(R.string.livestream_ended)
                }
                // Reached on both paths, so an ended stream still counts as a successful link.
                context.signalSuccess()
            }
        }
    }
}
