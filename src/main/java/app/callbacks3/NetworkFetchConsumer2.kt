/*
 * Handles a successful network fetch by starting a user fetch for the same networkId, so the user
 * is requested only after the network data has arrived. The NetworkData is not used directly here.
 * It goes into UserRefetchConsumer, an import alias of UserFetchSessionConsumer, together with
 * networkId and onComplete.
 */
package app.callbacks3


import app.callbacks3.UserFetchSessionConsumer as UserRefetchConsumer
import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class NetworkFetchConsumer2(val handler: SubscriptionHandler, val networkId: Long, val onComplete: MNConsumer<Any?>) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(t: Any?) {
        // A t that is not NetworkData throws here, before any user request is made.
        val networkData = t as NetworkData
        Timber.d("Network Fetch Successful. Re-fetching User...")
        // The user token is read at call time for networkId; a user refetch failure reports an
        // invalid session to onComplete.
        NetworkPresenter.getUserBubbleErrors(
            handler,
            networkId,
            AppSession.getUserToken(networkId),
            UserRefetchConsumer(networkData, networkId, onComplete),
            ChainedDispatchConsumer(onComplete, 1)
        )
    }
}
