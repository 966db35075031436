/*
 * Wraps a conversation and an archived flag in a serializable action that, when run, archives the
 * conversation and passes a MuteConversationAction built from the flag.
 */
package app.activityresult

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.data.Conversation
import java.io.Serializable

class ConversationArchiveAction(val conversation: Conversation, val archived: Boolean) : MNAction, Serializable {
    @Throws(Throwable::class)
    override fun runThrows() = conversation.archive(FragmentNavigator.subscriptionHandler, MuteConversationAction(archived, conversation))
}
