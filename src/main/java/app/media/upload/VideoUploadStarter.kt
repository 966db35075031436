/*
 * Starts the file upload once a grant is available. It reads the upload URL from grantData, builds
 * a MultipartUploader for the file, and hands that uploader to AssetHandler.validateFileSize as
 * the next step. The uploader's success path is a consumer over grantData and onSuccess. onError
 * reaches the uploader and also the NetworkFetchConsumer given to the validation.
 */
package app.media.upload

import app.callbacks3.NetworkFetchConsumer
import app.media.types.FileTypeUtils
import app.support.CallbackConsumer as GrantUploadConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * MNBiConsumer that starts the video file upload.
 * Validates file size before starting multi-part upload.
 */
class VideoUploadStarter(
    private val handler: SubscriptionHandler,
    private val fileInfo: LocalFileInfo,
    private val grantData: Ref.ObjectRef<KalturaGrantData?>,
    private val onProgress: MNConsumer<Int>,
    private val onCommandSet: MNConsumer<Any?>
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(t: Any?, u: Any?) {
        val onSuccess = t as MNAction
        @Suppress("UNCHECKED_CAST")
        val onError = u as MNConsumer<CommandError>
        // The !! throws if no grant was stored, so the grant fetch must finish first; only the URL
        // is used here.
        val uploadUrl = grantData.element!!.uploadUrl

        // Wraps grantData and onSuccess; the uploader uses this as its onNext.
        val onRetryAction = GrantUploadConsumer(
            grantData,
            onSuccess,
            1
        )

        Timber.d("Starting %s File Upload: %s", FileTypeUtils.parseMediaType(fileInfo), fileInfo.filename)

        // The uploader consumes a ParcelFileDescriptor, so the upload starts only if
        // validateFileSize passes one for fileInfo.uri to it.
        AssetHandler.validateFileSize(
            fileInfo.uri,
            MultipartUploader(
                fileInfo,
                onProgress,
                onCommandSet,
                handler,
                uploadUrl,
                (onRetryAction as MNConsumer<Any?>),
                onError as MNConsumer<Any?>
            ),
            (NetworkFetchConsumer(onError as MNConsumer<Any?>, 3) as MNConsumer<CommandError>),
            true
        )
    }
}
