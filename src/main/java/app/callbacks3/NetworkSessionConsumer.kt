/*
 * Takes fetched NetworkData and saves it into AppConfig as a Network. Only then does it activate
 * the session for networkId, and the session outcome goes to onComplete.
 */
package app.callbacks3


import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class NetworkSessionConsumer(val handler: SubscriptionHandler, val networkId: Long, val onComplete: MNConsumer<Any?>) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(t: Any?) {
        val networkData = t as NetworkData
        AppConfig.injectSavedNetwork(Network.from(networkData))
        // Generic types are erased, so this cast to MNConsumer<AppSessionResult> is unchecked and
        // never fails here; onComplete has to accept AppSessionResult values.
        AppSession.activateSession(handler, networkId, (onComplete as MNConsumer<AppSessionResult>))
    }
}
