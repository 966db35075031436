package handlers

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import java.io.Serializable

/** "All events" choice of a recurring event menu (kind 3). */
class EventCardCallback(@JvmField val card: EventCard, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 3: "all events" removes every instance, after asking whom to notify.
        EventMessageAllPopup.createForDelete(card, false).show()
    }
}
