/*
 * Handles a failed upload of a comment's pending asset. If the draft still has other content, it
 * warns the user and lets the commit continue through onSuccess. Otherwise it passes the error to
 * onError. Exactly one of the two callbacks runs on each call.
 */
package app.drafts.callbacks


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class AssetUploadFailureConsumer(
    private val draftComment: DraftComment,
    private val hasAttachment: Boolean,
    private val onSuccess: MNAction,
    private val onError: MNConsumer<CommandError>,
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(error: CommandError) {
        Timber.w("Failed to upload pending asset!")

        // hasContent decides whether the comment can still be posted once the asset is dropped.
        if (draftComment.hasContent()) {
            Timber.w("Continuing commit without asset...")

            if (hasAttachment) {
                // hasAttachment true selects the image warning text, and false selects the file
                // warning text.
                ToastUtil.showWarning(R.string.error_comment_image)
            } else {
                ToastUtil.showWarning(R.string.error_comment_file)
            }

            MNCallback.safeInvoke(onSuccess)
            return
        }

        // Reached only when the draft is empty without the asset.
        Timber.e("Aborting commit. Without the attachment, there is nothing to actually post!")

        MNCallback.safeInvoke(onError, error)
    }
}
