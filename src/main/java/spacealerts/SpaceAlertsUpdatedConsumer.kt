package spacealerts

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.SwitchModel
import java.io.Serializable

/** Success of changing the alerts setting of a space. */
class SpaceAlertsUpdatedConsumer(@JvmField val switch: SwitchModel, @JvmField val fragment: SpaceManagementFragment, @JvmField val isChecked: Boolean) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // The space keeps the new alerts setting; the switch shows it.
        fragment.space.receiveNotifications = isChecked
        switch.markIdle()
    }
}
