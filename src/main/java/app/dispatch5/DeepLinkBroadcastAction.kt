/*
 * Finishes a deep link by reporting success on the context; any branch other than 0 first opens
 * the caster broadcast dialog for the current network.
 */
package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import java.io.Serializable

class DeepLinkBroadcastAction(@JvmField val context: DeepLinkContext, @JvmField val branch: Int) :
    MNAction, Serializable {
    override fun runThrows() {
        when (branch) {
            0 -> context.signalSuccess()
            else        -> {
                // Runs before signalSuccess, so the dialog is requested before the context is told
                // the link completed.
                LiveBroadcastDialog.createForCaster(Network.current()).show();
                context.signalSuccess()
            }
        }
    }
}
