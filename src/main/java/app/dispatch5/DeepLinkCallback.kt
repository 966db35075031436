/*
 * Routes a deep-link result by caseId. Case 0 takes a possibly null CommandError and hands it,
 * together with the context, to ParameterChecks.checkAndReport. Every other case takes an
 * OwnableSpace and shows its web settings page at the context's wildcardPath. accept passes the
 * data to ConsumerDispatch instead of calling acceptThrows itself.
 */
package app.dispatch5

import app.dispatch5.DeepLinkAction
import app.dispatch6.ConsumerDispatch
import app.drawing.ParameterChecker as ParameterChecks
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.webui.WebUiNavigator
import java.io.Serializable

/**
 * Serializable consumer for deep link routing, selected by [caseId].
 */
class DeepLinkCallback(
    @JvmField val context: DeepLinkContext,
    @JvmField val caseId: Int,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(data: Any?) {
        when (caseId) {
            0 -> {
                val context = this.context
                // A null data value passes this nullable cast and reaches checkAndReport as a null
                // error.
                val error = data as CommandError?
                ParameterChecks.checkAndReport(context, "\$context", error, "error", error)
            }
            else -> {
                val context = this.context
                val space = data as OwnableSpace
                // The show call gets a DeepLinkAction and a WebLaunchAction, each built with case
                // 1 over the same context.
                WebUiNavigator.inSpace(space).settingsPath(context.wildcardPath)
                    .show(DeepLinkAction(context, 1), WebLaunchAction(context, 1))
            }
        }
    }

    override fun accept(data: Any?) {
        ConsumerDispatch.accept(this, data)
    }
}
