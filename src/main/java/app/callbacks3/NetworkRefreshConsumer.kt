/*
 * Adapts Network.current().refresh to the two-argument callback shape. The SubscriptionHandler is
 * fixed at construction, and the success action and failure consumer pass straight through.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class NetworkRefreshConsumer(
    @JvmField val handler: SubscriptionHandler
) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {

    override fun accept(onNext: MNAction, onFail: MNConsumer<CommandError>) {
        // The current network is looked up each time accept runs, not when this object is built.
        Network.current().refresh(handler, onNext, onFail)
    }
}
