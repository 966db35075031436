/*
 * Bundles a target object, a follow-up MNAction and a method number into one serializable action.
 * run hands this action to ActionDispatcher, while runThrows performs the work that method
 * selects.
 */
package app.callbacks7


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import java.io.Serializable

class DeferredAction(
    @JvmField val target: Any,
    @JvmField val action: MNAction,
    @JvmField val method: Int
) : MNAction, Serializable {

    override fun run() {
        ActionDispatcher.dispatch(this)
    }

    @Throws(Exception::class)
    override fun runThrows() {
        when (method) {
            0 -> {
                val token = target as String
                val callback = action
                // Clears the tokenUpdateStarted flag before validating notification settings with
                // the token, then invokes the callback through MNCallback.safeInvoke.
                RegistrationIntentService.tokenUpdateStarted = false
                RegistrationIntentService.validateNotificationSettings(token)
                MNCallback.safeInvoke(callback)
            }
            else -> {
                val item = target as EventCard
                val callback = action
                Timber.d("Delete Single Event Selected")
                // For an event whose RSVP is creator-only, the callback runs at once; otherwise a
                // delete popup for the card is shown and the callback is not run here.
                if (item.event.creatorOnlyRsvp) {
                    callback.run()
                } else {
                    val modal = EventMessageAllPopup.createForDelete(item, true)
                    modal.show()
                }
            }
        }
    }

}
