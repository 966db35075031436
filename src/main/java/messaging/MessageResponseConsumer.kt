package messaging

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.data.Conversation
import java.io.Serializable

/** A chat message was sent (kind 1). */
class MessageResponseConsumer(@JvmField val conversation: Conversation, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 1: the sent message comes back from the server and joins the conversation.
        conversation.addMessage(value as ChatMessageData, true)
    }
}
