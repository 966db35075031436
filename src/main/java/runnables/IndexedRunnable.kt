package runnables

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment

/**
 * Delayed chat work, picked by [kind]:
 * 0 - a typing event has expired: its user leaves the typing indicator, which hides once nobody
 *     is typing ([target] the typing model, [extra] the event);
 * 4 - a message was sent: the list is redrawn with the newest message in view ([target] the
 *     conversation fragment).
 */
class IndexedRunnable(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Runnable, MNAction, Serializable {

    constructor(target: Any?, kind: Int) : this(target, null, kind)

    override fun run() = runThrows()

    override fun runThrows() {
        when (kind) {
            0 -> {
                val model = target as ChatTypingModel
                model.removeTypingUser((extra as TypingEventData).user)
                model.toggleGone(!model.anyUsersTyping)
                model.markDirty()
            }
            else -> (target as BaseConversationDetailFragment).onNewMessage()
        }
    }
}
