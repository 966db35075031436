/*
 * Uploads a local file as one multipart form field once a ParcelFileDescriptor for it arrives. It
 * opens a stream on the descriptor, builds a body that reports progress from the file's URI, and
 * sends it to uploadUrl. onCommandSet receives what the network call returns. A CaseRunnable built
 * over the stream and the descriptor goes into both the success wrapper (with onNext) and the
 * error wrapper (with onError).
 */
package app.media.upload




import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.extensions.targetFileSize
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.KalturaUploadData
import app.callbacks3.CompletionConsumer
import app.callbacks3.CaseRunnable
import app.callbacks3.ResultDispatchConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.media.types.FileTypeUtils
import java.io.File
import java.io.FileInputStream
import java.io.Serializable
import android.os.ParcelFileDescriptor

/**
 * MNConsumer that performs the actual multipart file upload to Kaltura.
 * Handles file descriptor and progress tracking.
 */
class MultipartUploader(
    private val fileInfo: LocalFileInfo,
    private val onProgress: MNConsumer<Int>,
    private val onCommandSet: MNConsumer<Any?>,
    private val handler: SubscriptionHandler,
    private val uploadUrl: String,
    private val onNext: MNConsumer<Any?>,
    private val onError: MNConsumer<Any?>
) : MNConsumer<ParcelFileDescriptor>, Serializable {

    override fun acceptThrows(o: ParcelFileDescriptor?) {
        // A null descriptor throws NullPointerException here, as a null fileInfo.uri does below.
        val parcelFileDescriptor = o!!
        val fileDescriptor = parcelFileDescriptor.fileDescriptor
        // The body never reads this stream; it is only handed to the CaseRunnable together with
        // the descriptor.
        val fileInputStream = FileInputStream(fileDescriptor)
        val dispose = CaseRunnable(fileInputStream, parcelFileDescriptor, 3)

        val uri = fileInfo.uri!!
        // The body, progress and size all come from the URI through the content resolver.
        val requestBody = com.syrino.android.presenters.network.InputStreamRequestBody(
            FileTypeUtils.parseMediaType(fileInfo), uri
        )
        val contentResolver = MBApplication.getContext().contentResolver
        // The size is looked up from the URI through the content resolver and passed to
        // ProgressRequestBody along with onProgress.
        val fileSize = uri.targetFileSize(contentResolver)
        val progressBody = ProgressRequestBody(
            uri,
            requestBody,
            onProgress,
            fileSize
        )
        // The server receives this part under the field name "fileData", with the file's own name.
        val body = MultipartBody.Part.createFormData("fileData", fileInfo.filename, progressBody)

        Timber.d("Uploading File Using Multi-Part Upload...")

        // The upload result arrives separately, through the two wrappers.
        onCommandSet.accept(
            NetworkPresenter.uploadKalturaVideoAsset(
                handler,
                body,
                uploadUrl,
                (ResultDispatchConsumer(dispose, onNext, 8) as MNConsumer<KalturaUploadData?>),
                (CompletionConsumer(dispose, onError, 1) as MNConsumer<CommandError?>)
            )
        )
    }

    /**
     * accept goes through ConsumerDispatch instead of calling acceptThrows directly.
     */
    override fun accept(t: ParcelFileDescriptor?) = ConsumerDispatch.dispatch(this, t)
}
