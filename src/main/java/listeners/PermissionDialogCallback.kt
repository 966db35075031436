package listeners


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

/**
 * Camera permission was granted from a media chooser dialog: the camera opens to take a photo,
 * and the photo (or an empty result) goes to [resultHandler].
 */
class PermissionDialogCallback(
    @JvmField val dialog: SmallDialog,
    @JvmField val resultHandler: MNConsumer<*>
) : MNAction, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        Timber.d("Launching camera to take picture")
        ExternalServiceHelper.openCameraToTakePhoto(dialog, resultHandler as MNConsumer<MNOptional<LocalFileInfo>>)
    }
}
