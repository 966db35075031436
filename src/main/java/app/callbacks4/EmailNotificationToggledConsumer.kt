package app.callbacks4

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import java.io.Serializable

/**
 * Email notifications switch (kind 1): stores the choice on the user, shows the frequency box only
 * while email is on, updates the alerts and commits the change.
 */
class EmailNotificationToggledConsumer(
    @JvmField val fragment: SettingsNotificationsFragment,
    @JvmField val kind: Int,
) : MNBiConsumer<SettingsSwitchCardModel, Boolean>, Serializable {
    override fun accept(model: SettingsSwitchCardModel, enabled: Boolean) {
        User.current().setNotificationDeliverySetting("email", enabled)
        (fragment.emailFrequencyBox?.model as ContainerModel?)?.toggleGone(!enabled)
        fragment.updateAlertVisibility()
        fragment.commitNotificationChange(enabled)
    }
}
