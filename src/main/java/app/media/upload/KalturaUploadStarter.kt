/*
 * Stores an upload using a grant fetched earlier. It reads the upload id, URL and session from
 * grantData and passes them, with objectId, to the network call. The result goes to a
 * ResultConsumer built over assetData and the success action.
 */
package app.media.upload


import com.syrino.android.data.json.KalturaStoreUploadData
import app.bindings.ResultConsumer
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
 * MNBiConsumer that starts a Kaltura upload.
 */
class KalturaUploadStarter(
    private val handler: SubscriptionHandler,
    private val objectId: Long,
    private val grantData: Ref.ObjectRef<KalturaGrantData?>,
    private val assetData: Ref.ObjectRef<Any?>
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(t: Any?, u: Any?) {
        val onSuccess = t as MNAction
        @Suppress("UNCHECKED_CAST")
        val onError = u as MNConsumer<CommandError>
        // The !! throws NullPointerException if grantData is still empty, so this step must run
        // only after a grant has been stored.
        val grant = grantData.element!!

        val onUploadStarted = ResultConsumer(
            assetData,
            onSuccess,
            5
        )

        // All three grant values come from the single snapshot of grantData taken above.
        NetworkPresenter.kalturaStoreUpload(
            handler,
            objectId,
            grant.uploadId,
            grant.uploadUrl,
            grant.kalturaSession,
            (onUploadStarted as MNConsumer<KalturaStoreUploadData>),
            onError
        )
    }
}
