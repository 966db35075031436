package app.callbacks3

import app.consumers3.PairConversationConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.chat.data.Conversations
import java.io.Serializable

/**
 * Clears the cached conversations and fetches the next page from the main activity.
 */
object ConversationFetchAction : MNBiConsumer<Any, Any>, Serializable {
    /**
     * o must be an MNAction and o1 an MNConsumer of CommandError; other types throw
     * ClassCastException.
     */
    override fun accept(o: Any, o1: Any) {
        val action = o as MNAction
        @Suppress("UNCHECKED_CAST")
        val onFail = o1 as MNConsumer<CommandError>
        // Clearing first makes fetchNext start over from an empty cache instead of appending to
        // stale pages.
        Conversations.clear()
        val mainActivity: MainActivity = MBApplication.getMainActivity()
        // On success the action runs through PairConversationConsumer kind 3; on failure onFail gets the
        // error.
        Conversations.fetchNext(mainActivity, (PairConversationConsumer(action, 3) as MNConsumer<Int>), onFail)
    }
}
