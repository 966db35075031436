package app.cards

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import java.io.Serializable

/** Card actions picked by kind; 13 deletes every instance of a recurring event. */
class CardAction(@JvmField val card: Any, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        when (kind) {
            else -> EventMessageAllPopup.createForDelete(card as EventCard, false).show()
        }
    }
}
