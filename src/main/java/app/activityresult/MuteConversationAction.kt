/*
 * Running this action mutes the conversation through the fragment navigator's subscription handler
 * when muted is true. When muted is false it does nothing.
 */
package app.activityresult

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.data.Conversation
import java.io.Serializable

class MuteConversationAction(
  val muted: Boolean,
  val conversation: Conversation
) : MNAction, Serializable {
  public override fun runThrows() {
    if (muted)
      conversation.mute(FragmentNavigator.subscriptionHandler)
  }

  public override fun run(): Unit = ActionDispatcher.dispatch(this)
}
