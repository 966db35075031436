package app.events

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import java.io.Serializable

/**
 * "This event only" choice when deleting a recurring event: asks whom to notify, then deletes the
 * current instance. onDismiss is the caller's dismiss callback, kept for the delete flow.
 */
class DeleteEventAction(@JvmField val card: EventCard, @JvmField val onDismiss: MNConsumer<*>) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        EventMessageAllPopup.createForDelete(card, true).show()
    }
}
