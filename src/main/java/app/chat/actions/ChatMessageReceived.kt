package app.chat.actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.data.Conversation

/**
 * Adds a received chat message to the conversation and notifies its handlers.
 */
class ChatMessageReceived(
 @JvmField val conversation: Conversation,
 @JvmField val data: ChatMessageData
) : () -> Unit {
 /**
  * Adds the message before updating conversation data from it, then notifies handlers last so they
  * see both changes.
  */
 override fun invoke () {
  //<editor-fold desc="conversation.addMessage(data, true)">
  conversation.addMessage(data, true)
  //</editor-fold>
  //<editor-fold desc="conversation.data.updateFromRealtime(data)">
  conversation.data.updateFromRealtime(data)
  //</editor-fold>
  val navigator = FragmentNavigator
  // The toast is shown only when the main fragment is showing and present; otherwise the message
  // is still added.
  if (navigator.isMainFragmentShowing()) {
   val mainf = navigator.mainFragment
   if (mainf != null) {
    mainf.handleShowChatToast(conversation)
   }
  }
  //<editor-fold desc="MNCallback.safeInvoke(conversation.onNewMessageEventHandler)">
  MNCallback.safeInvoke(conversation.onNewMessageEventHandler)
  //</editor-fold>
  //<editor-fold desc="MNCallback.safeInvoke(conversation.onDataUpdatedHandler)">
  MNCallback.safeInvoke(conversation.onDataUpdatedHandler)
  //</editor-fold>
 }
}
