package app.feed

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.WebUiNavigator
import java.io.Serializable

/** Feed card actions picked by kind; 9 edits only the current instance of a recurring event. */
class FeedCardAction(@JvmField val card: Any, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        when (kind) {
            else -> WebUiNavigator.inNetwork().editEventInstance(card as EventCard).show()
        }
    }
}
