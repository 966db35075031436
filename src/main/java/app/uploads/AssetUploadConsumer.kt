package app.uploads


import okhttp3.MultipartBody
import android.os.ParcelFileDescriptor
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.network.InputStreamRequestBody
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * Uploads a local file once its size was validated: the checked descriptor is closed and the file
 * is streamed from its uri as a multipart asset. triggerTranscode and duration describe a video
 * upload; the multipart endpoint takes neither.
 */
class AssetUploadConsumer(
    private val fileInfo: FileInfo,
    private val handler: SubscriptionHandler?,
    private val fileName: String,
    private val triggerTranscode: Boolean,
    private val duration: Long?,
    private val onSuccess: MNConsumer<AssetData>,
    private val onError: MNConsumer<CommandError>,
) : MNConsumer<ParcelFileDescriptor>, Serializable {
    override fun accept(descriptor: ParcelFileDescriptor) = ConsumerDispatch.acceptSafely(this, descriptor)

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(descriptor: ParcelFileDescriptor) {
        AssetHandler.safelyCloseParcelFileDescriptor(descriptor)
        val localFile = fileInfo as LocalFileInfo
        val part = MultipartBody.Part.createFormData(AssetHandler.ASSET_FILE, localFile.filename, InputStreamRequestBody(localFile))
        NetworkPresenter.uploadAssetMultipart(
            handler,
            fileName,
            part,
            false,
            null,
            onSuccess as MNConsumer<AssetData?>,
            onError as MNConsumer<CommandError?>,
        )
    }
}
