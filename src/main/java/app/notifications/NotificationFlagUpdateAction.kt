/*
 * Success callback for a space notification change: running it stores the new enabled value in the
 * shared setting object and logs the space id with that value.
 */
package app.notifications


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.NotificationSettingsData
import java.io.Serializable

class NotificationFlagUpdateAction(
    @JvmField val setting: NotificationSettingsData,
    @JvmField val enabled: Boolean,
    @JvmField val spaceId: Long
) : MNAction, Serializable {
    override fun runThrows() {
        setting.value = enabled
        Timber.d("Successfully updates space notification flag: $spaceId: $enabled")
    }
}
