/*
 * When a video dialog is dismissed, carries its playback state back to the media activity. It
 * updates the source's cue position, then either posts the status to a waiting fragment or sets it
 * as the activity result, and finally goes back if the app is in the foreground.
 */
package app.actions6


import com.syrino.android.extensions.isNotBlankOrNull
import android.app.Activity
import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.fragments.MBFragment

class VideoDismissListener(val dialog: VideoDialog, val activity: MediaActivity) : OnDialogDismissListener {
    override fun onDismiss(intent: Intent?) {
        if (dialog.hasVideoStatus()) {
            // The playhead is stored only when videoSource is non-null, and a dialog without a
            // status leaves cueTo unchanged.
            activity.videoSource?.cueTo = dialog.videoStatus.playhead
        }

        val status = if (dialog.hasVideoStatus()) dialog.videoStatus else null
        val requestId = activity.resultRequestId

        // Post to the waiting fragment when possible, otherwise hand the status back as the activity result
        requestId
                ?.takeIf { it.isNotBlankOrNull() && status != null }
                ?.let { id ->
                    status
                            ?.let {
                                // The elvis fallback runs whenever this chain yields null, that is
                                // when resultRequestId is null or blank, when status is null, or
                                // when postOrUpdateResult returns null; a null status is then put
                                // as the result_status extra.
                                MBFragment.postOrUpdateResult(id, it)
                            }
                }
                ?: activity.setResult(Activity.RESULT_OK, Intent().putExtra("result_status", status))

        // In the background the activity stays open, though the result has already been set or
        // posted above.
        if (MBApplication.sIsForeground) {
            activity.onBackPressed()
        }
    }
}
