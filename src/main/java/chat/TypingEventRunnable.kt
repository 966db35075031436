package chat

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.Conversation

/** Hands a typing event to the conversation typing listener on the UI thread. */
class TypingEventRunnable(private val conversation: Conversation, private val data: TypingEventData) : Runnable {
    override fun run() {
        MNCallback.safeInvoke(conversation.onTypingEventHandler, data)
    }
}
