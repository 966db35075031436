package support

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

/** Runs once the camera permission was granted (kind 9): the camera opens to take a photo for the dialog. */
class PairCallback(@JvmField val dialog: SmallDialog, @JvmField val resultHandler: MNConsumer<*>, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 9: camera permission granted; the photo (or an empty result) goes to resultHandler.
        @Suppress("UNCHECKED_CAST")
        ExternalServiceHelper.openCameraToTakePhoto(dialog, resultHandler as MNConsumer<MNOptional<LocalFileInfo>>)
    }
}
