/*
 * Passes a result on to a wrapped consumer, with an integer tag choosing the handling. Tag 0 logs
 * a network-creation failure, tag 1 caches a searched space, tag 2 logs an introduction-post
 * failure, and any other tag registers a new conversation.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import java.io.Serializable

public class TaggedResultConsumer : MNConsumer<Any?>, Serializable {
    // The tag selects how the result is handed on to the wrapped consumer.
    @Throws(Exception::class)
    override fun acceptThrows(`object`: Any?) {
        when (this.tag) {
            0 -> {
                // Tags 0 and 1 and the fallback dereference onComplete with !!, so a null consumer
                // throws a NullPointerException there. Tag 2 passes the nullable value to
                // safeInvoke.
                val callback = this.onComplete!!
                val commandError = `object` as CommandError
                Timber.w("Failed to create new network: ${commandError.message}")
                MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(commandError))
                return
            }
            1 -> {
                val callback = this.onComplete!!
                val searchResultData = `object` as SearchResultData
                // For a space result, the current user's host, moderator and member flags for that
                // space are updated before the space is cached. The consumer gets the value
                // returned by Spaces.cache.
                if (searchResultData.isSolmeBex) {
                    searchResultData.solmeBex.apply {
                        User.current().toggleSolmeBexHost(this.id, this.isHost)
                        User.current().toggleSolmeBexModerator(this.id, this.isModerator)
                        User.current().toggleSolmeBexMember(this.id, this.isMember)
                    }
                }
                callback.accept(Spaces.cache(searchResultData.toSpace()))
                return
            }
            2 -> {
                val callback = this.onComplete
                val commandError = `object` as CommandError
                Timber.w("Failed to create introduction post: ${commandError.message}")
                MNCallback.safeInvoke(callback, commandError)
                return
            }
            else -> {
                val callback = this.onComplete!!
                val conversationData = `object` as ConversationData
                val conversation = Conversation.create(conversationData)
                // The conversation is registered before the consumer sees it.
                Conversations.registerConversation(conversation)
                callback.accept(conversation)
                return
            }
        }
    }

    /**
     * A null onComplete avoids the !! dereference only for tag 2.
     */
    public constructor(arg_onComplete: MNConsumer<Any?>?, arg_tag: Int) : super() {
        this.onComplete = arg_onComplete
        this.tag = arg_tag
    }

    public val onComplete: MNConsumer<Any?>?
    val tag: Int
}
