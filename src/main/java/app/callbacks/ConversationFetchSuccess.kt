/*
 * A shared, stateless consumer that opens a fetched Conversation. acceptThrows builds a
 * conversation detail screen with BaseConversationDetailFragment.beginCreate and shows it right
 * away.
 */
package app.callbacks

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import java.io.Serializable

/** Opens a fetched conversation. */
class ConversationFetchSuccess : MNConsumer<Conversation>, Serializable {
    override fun accept(conversation: Conversation) = ConsumerDispatch.acceptSafely(this, conversation)

    override fun acceptThrows(conversation: Conversation) {
        BaseConversationDetailFragment.beginCreate(conversation).show()
    }

    companion object {
        /**
         * A single instance is enough because the class holds no fields.
         */
        @JvmField
        val INSTANCE = ConversationFetchSuccess()
    }
}
