/*
 * Sends a chat message and routes the result to the caller's callbacks. When the conversation is
 * new and is either single-user or a group chat, it logs an analytics event and uses the
 * first-message request, wrapping the success callback in SpaceFeedConsumer with kind 2. Any other
 * conversation uses the regular send with its id, wrapping success in BranchedConsumer with kind
 * 1. The error callback passes through unchanged either way.
 */
package app.chat.actions

import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.consumers2.SpaceFeedConsumer
import app.bindings.BranchedConsumer
import java.io.Serializable

/**
 * The conversation, handler and body are fixed at construction, so every accept call sends this
 * same body.
 */
class SendChatMessageConsumer(
 @JvmField val conversation: Conversation,
 @JvmField val handler: SubscriptionHandler,
 @JvmField val chatBody: ChatMessageBody
) : MNBiConsumer<MNAction, MNConsumer<CommandError>>, Serializable {
 /**
  * successCallback is never run here directly; each branch hands it to a wrapper along with the
  * conversation.
  */
 override fun accept(successCallback: MNAction, errorCallback: MNConsumer<CommandError>) {
  val chat = conversation
  //<editor-fold desc="if ((chat.isSingleUser() || chat.isGroupChat()) && chat.isNew)">
  if ((chat.isSingleUser || chat.isGroupChat) && chat.isNew) {
    //<editor-fold desc="Analytics.sendGAEvent(&quot;user_content_interaction&quot;, &quot;create_message&quot;, null)">
    Analytics.sendGAEvent("user_content_interaction", "create_message", null)
    //</editor-fold>
    //<editor-fold desc="NetworkPresenter.sendFirstPairMessage(handler, chatBody, success, errorCallback)">
    NetworkPresenter.sendFirstPairMessage(handler, chatBody, SpaceFeedConsumer(chat, successCallback, 2), errorCallback)
    //</editor-fold>
   } else {

    //<editor-fold desc="NetworkPresenter.sendMessage(handler, chat.id, chatBody, success, errorCallback)">
    NetworkPresenter.sendMessage(handler, chat.id, chatBody, BranchedConsumer(chat, successCallback, 1), errorCallback)
    //</editor-fold>
   }
  //</editor-fold>
 }
}
