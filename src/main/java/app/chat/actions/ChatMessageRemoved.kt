package app.chat.actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.features.chat.data.Conversation

/**
 * Removes a message from the conversation and notifies its handlers.
 */
class ChatMessageRemoved(
 @JvmField val conversation: Conversation,
 @JvmField val data: ChatRemovedData
) : () -> Unit {
 /**
  * Removes by id first, so both handlers see the conversation without the message.
  */
 override fun invoke () {
  //<editor-fold desc="conversation.removeMessage(data.id)">
  conversation.removeMessage(data.id)
  //</editor-fold>
  //<editor-fold desc="MNCallback.safeInvoke(conversation.onRemovedMessageEventHandler)">
  MNCallback.safeInvoke(conversation.onRemovedMessageEventHandler)
  //</editor-fold>
  //<editor-fold desc="MNCallback.safeInvoke(conversation.onDataUpdatedHandler)">
  MNCallback.safeInvoke(conversation.onDataUpdatedHandler)
  //</editor-fold>
 }
}
