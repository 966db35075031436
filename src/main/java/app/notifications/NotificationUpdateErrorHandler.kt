/*
 * Failure callback for a space notification update that only logs the space id at error level and
 * ignores the CommandError it receives.
 */
package app.notifications


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class NotificationUpdateErrorHandler(
    @JvmField val spaceId: Long
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(it: CommandError) {
        Timber.e("Could not update notification setting for space: $spaceId")
    }
}
