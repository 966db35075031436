package app.posts

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.WebUiNavigator
import java.io.Serializable

/** Post actions picked by kind; 13 edits every instance of a recurring event. */
class PostAction(@JvmField val card: Any, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        when (kind) {
            else -> WebUiNavigator.inNetwork().editEvent(card as EventCard).show()
        }
    }
}
