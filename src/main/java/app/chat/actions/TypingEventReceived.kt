package app.chat.actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.Conversation

/**
 * Passes a typing event to the conversation's typing handler.
 */
class TypingEventReceived(
 @JvmField val conversation: Conversation,
 @JvmField val data: TypingEventData
) : () -> Unit {
 /**
  * The event is not stored; it only reaches the handler, through safeInvoke.
  */
 override fun invoke () {
  //<editor-fold desc="MNCallback.safeInvoke(conversation.onTypingEventHandler, data)">
  MNCallback.safeInvoke(conversation.onTypingEventHandler, data)
  //</editor-fold>
 }
}
