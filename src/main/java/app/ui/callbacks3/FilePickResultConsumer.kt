/*
 * Handles an activity result from a file picker and passes the picked file to the composer
 * toolbar's onFilePicked hook. It accepts only a result whose request code equals the stored one
 * and whose result code is RESULT_OK, then reads the Uri, measures it through the dialog's content
 * resolver, and checks the size with AssetHandler. An oversized file shows a file size error, and
 * a missing Uri only logs, so in both cases nothing is forwarded.
 */
package app.ui.callbacks3


import com.syrino.android.extensions.isVideo
import com.syrino.android.extensions.targetFileSize
import timber.log.Timber
import android.app.Activity
import android.content.Intent
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class FilePickResultConsumer(
    val requestCode: Int ,
    val dialog: FullScreenContainerDialog ,
    val toolbar: ComposerToolbarComponent
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {
    /**
     * The three arguments arrive untyped, in the order request code, result code, Intent.
     */
    override fun accept(p1: Any?, p2: Any?, p3: Any?) {
        val requestCode = p1 as Int?
        val resultCode = p2 as Int?
        val data = p3 as Intent?

        Timber.d("Got Activity Result: $requestCode, $resultCode, ${IntentUtil.toDebugString(data)}")
        // A null code also stops here; for example, a matching request code with RESULT_CANCELED
        // returns without touching the toolbar.
        if (requestCode == null || requestCode != this.requestCode || resultCode == null || resultCode != Activity.RESULT_OK) {
            return
        }

        val uri = data?.data
        val localFileInfo: LocalFileInfo?

        if (uri == null) {
            localFileInfo = null
        }
        else {

            // The dialog's view context supplies the content resolver that size lookup needs.
            val contentResolver = dialog.viewContext
                .contentResolver
            val fileSize = uri.targetFileSize(contentResolver )
            val isVideo = uri.isVideo()
            // Size and the video flag together decide validity, so images and videos can face
            // different limits.
            localFileInfo = if (AssetHandler.isValidFileSize(fileSize , isVideo)) {
                LocalFileInfo.fromUri(uri)
            }
            else {
                DialogUtil.showError(CommandError.fileSizeExceeded())
                return
            }
        }
        if (localFileInfo == null) {
            Timber.d("Cannot create LocalFileInfo from null Uri")
            return
        }
        // A null onFilePicked hook drops the file without error.
        toolbar.model.onFilePicked?.accept(localFileInfo)
    }
}
