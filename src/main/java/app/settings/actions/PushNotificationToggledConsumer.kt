/*
 * Handles a switch change by writing the push setting on the current user, then having the
 * fragment refresh its alert and commit the change.
 */
package app.settings.actions

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import java.io.Serializable

/** Push notifications switch (kind 1): stores the choice, updates the alerts and commits it. */
class PushNotificationToggledConsumer(
    @JvmField val fragment: SettingsNotificationsFragment,
    @JvmField val kind: Int,
) : MNBiConsumer<SettingsSwitchCardModel, Boolean>, Serializable {
    override fun accept(model: SettingsSwitchCardModel, enabled: Boolean) {
        // The choice is stored under the key push with the switch's new state before either
        // fragment step runs.
        User.current().setNotificationDeliverySetting("push", enabled)
        fragment.updateAlertVisibility()
        fragment.commitNotificationChange(enabled)
    }
}
