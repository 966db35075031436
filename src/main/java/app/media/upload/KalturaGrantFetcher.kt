/*
 * Requests an upload grant for objectId when called with a success action and an error consumer.
 * The result goes to a CallbackConsumer built over the grantData holder and the success action.
 */
package app.media.upload

import app.callbacks.consumers.CallbackConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * MNBiConsumer that fetches a Kaltura upload grant.
 */
class KalturaGrantFetcher(
    private val handler: SubscriptionHandler,
    private val objectId: Long,
    private val grantData: Ref.ObjectRef<KalturaGrantData?>
) : MNBiConsumer<Any?, Any?>, Serializable {

    /**
     * Both arguments arrive untyped, so a wrong type fails these casts with ClassCastException
     * before any request is made.
     */
    override fun accept(t: Any?, u: Any?) {
        val onSuccess = t as MNAction
        @Suppress("UNCHECKED_CAST")
        val onError = u as MNConsumer<CommandError>
        val onGrantFetched = CallbackConsumer(
            grantData,
            onSuccess,
            2
        )

        // Only the success path is wrapped; onError goes to the network call unchanged.
        NetworkPresenter.getKalturaUploadGrant(handler, objectId, (onGrantFetched as MNConsumer<KalturaGrantData>), onError)
    }
}
