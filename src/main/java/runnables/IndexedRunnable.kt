package runnables

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment

/**
 * Delayed chat work, picked by [kind]:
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
        (target as BaseConversationDetailFragment).onNewMessage()
    }
}
