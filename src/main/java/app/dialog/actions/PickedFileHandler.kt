/*
 * Handles the result of a file pick started with this handler's request code. It checks the
 * returned Uri's size against AssetHandler's limit for videos or other files. It then passes a
 * LocalFileInfo to onResult or shows a file-size error. Results for other request codes, or
 * results not marked OK, are ignored, and onResult is not called when no usable file comes back.
 */
package app.dialog.actions


import com.syrino.android.extensions.isVideo
import com.syrino.android.extensions.targetFileSize
import timber.log.Timber
import android.app.Activity
import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class PickedFileHandler(
    private val requestCode: Int,
    private val dialog: MBDialog,
    private val onResult: MNConsumer<Any?>
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    override fun accept(requestCode: Any?, resultCode: Any?, pIntent: Any?) {
        Timber.d("Got " +
            "Activity Result: $requestCode, $resultCode, ${IntentUtil.toDebugString((pIntent as Intent?))}"
        )

        // The parameter shadows the field, hence this.requestCode. For example, with field 3,
        // accept(3, RESULT_OK, intent) goes on, while accept(4, …) or a cancelled result returns
        // silently. A non-Int argument throws ClassCastException.
        if (requestCode as Int? == this.requestCode && resultCode as Int? == Activity.RESULT_OK) {
            val intent = (pIntent as Intent?)
            val data = intent?.data

            if (data == null) {
                Timber.d("Cannot create LocalFileInfo from null Uri")
                return
            }

            val resolver = dialog.viewContext.contentResolver
            // The size is read through the content resolver of the dialog's view context, and
            // whether the Uri is a video decides which limit applies.
            val valid = AssetHandler.isValidFileSize(
                data.targetFileSize(resolver),
                data.isVideo()
            )

            if (valid) {
                val info = LocalFileInfo.fromUri(data)
                // fromUri can still return null, and that case is only logged.
                if (info != null) {
                    onResult.accept(MNOptional(info))
                } else {
                    Timber.d("Cannot create LocalFileInfo from null Uri")
                }
            } else {
                // An oversized file shows an error dialog instead of calling onResult.
                DialogUtil.showError(CommandError.fileSizeExceeded())
            }
        }
    }
}
