/*
 * Error consumer for a failed notification-setting update. It casts the argument to CommandError
 * and logs an error that names the space id given at construction.
 */
package app.settings.actions


import timber.log.Timber
import app.text.Strings
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class NotificationUpdateErrorHandler(private val spaceId: Long) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(obj: Any?) {
        val error = obj as CommandError
        Timber.e(Strings.concat("Could not update notification setting for space: ", spaceId))
    }
}
