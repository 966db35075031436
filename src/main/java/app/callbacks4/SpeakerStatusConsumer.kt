/*
 * Handles speaker-related command errors for the broadcast fragment, chosen by kind. Kind 0 shows
 * the error and then exits the broadcast. Any other kind resets the speaker view and closes the
 * loading dialog without exiting.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class SpeakerStatusConsumer(
    val fragment: LiveBroadcastFragment,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(param: Any?) {
        when (kind) {
            0 -> {
                fragment.apply {
                    val be = param as CommandError
                    // A non-null message is shown as info text. A null message falls through the
                    // elvis to a generic error dialog, and both dismiss into exitAction.
                    be.message?.also {
                        DialogUtil.showInfo(MNString.fromString(it)) { exitAction().run() }
                    } ?: DialogUtil.showError { exitAction().run() }
                }
            }

            else -> {
                fragment.apply {
                    // param is still cast, so a non-CommandError throws before cleanup.
                    param as CommandError
                    // speakerView may be null, in which case only the loading dialog is closed.
                    speakerView?.markIdle()
                    LoadingDialog.close()
                }
            }
        }
    }
}
