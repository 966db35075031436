/*
 * Failure handler for a switch change: it logs and shows the error, then makes the switch idle and
 * sets it opposite to wasToggled.
 */
package app.settings.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class ToggleRevertConsumer(
    private val switchModel: SwitchModel,
    private val wasToggled: Boolean
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(error: CommandError) {
        Timber.w(error)
        DialogUtil.showError(error)
        switchModel.markIdle()
        // With wasToggled true, the switch is set back to false.
        switchModel.setToggled(!wasToggled)
    }
}
