/*
 * Logs the saved enabled value once the notification setting commit succeeds; nothing else
 * changes.
 */
package app.drafts.callbacks


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Success callback of a committed notification setting (kind 1). */
class NotificationSettingEditor(@JvmField val enabled: Boolean, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // %s renders the boolean as true or false.
        Timber.d("Notification setting saved (enabled: %s)", enabled)
    }
}
