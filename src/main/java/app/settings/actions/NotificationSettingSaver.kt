/*
 * Saves one notification switch: the setting's id and the new Boolean go onto the current user,
 * then the fragment commits.
 */
package app.settings.actions

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.NotificationSetting
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import java.io.Serializable

class NotificationSettingSaver(
    private val setting: NotificationSetting,
    private val fragment: SettingsNotificationsFragment
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(o1: Any?, o2: Any?) {
        // o2 uses a non-null Boolean cast, so a null value throws before anything is saved.
        o1 as SettingsSwitchModel?
        o2 as Boolean
        User.current().setNotificationSettingFlag(setting.id, o2)
        fragment.commitNotificationChange(false)
    }
}
