package instances

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.EventCard
import java.io.Serializable

/** "This event only" choice of a recurring event menu (kind 1). */
class InstanceChoiceCallback(@JvmField val card: EventCard, @JvmField val action: MNAction, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 1: "this event only" runs the action on the current instance.
        action.run()
    }
}
