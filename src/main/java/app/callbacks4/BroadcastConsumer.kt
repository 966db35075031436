/*
 * Handles two callbacks for a live broadcast fragment, chosen by kind. Kind 0 takes a CommandError
 * from joining and routes it to a dialog or to joinCallback. Any other kind takes a LiveVideoView
 * and shows an error dialog that exits.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.ui.LiveVideoView
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class BroadcastConsumer(
    val fragment: LiveBroadcastFragment,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(param: Any?) {
        when (kind) {
            0 -> {
                val be = param as CommandError
                with(fragment) {
                    // Status 424 and 422 each get their own dialog. Every other status is passed
                    // on to the fragment's joinCallback.
                    if (be.isStatus(424)) {
                        showReadyToGoDialog()
                    } else if (be.isStatus(422)) {
                        DialogUtil.showBoostReachedLimitForMemberJoin(be, exitAction())
                    } else {
                        joinCallback.accept(be)
                    }
                }
            }

            else -> {
                // VideoBackgroundConsumer installs kind 1 as its video error handler, so param is
                // the failing view.
                param as LiveVideoView
                fragment.apply { DialogUtil.showError { exitAction().run() } }
            }
        }
    }
}
