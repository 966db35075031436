/*
 * Handles private-chat events on a pair conversation detail screen. A toggle event copies the
 * member's private-chat flag into the conversation.
 */
package app.activityresult

import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment

class PrivateChatToggleHandler(
  val fragment: PairConversationDetailFragment
) : (PrivateChatEvent) -> Unit {
  public override fun invoke(event: PrivateChatEvent) {
    if (event is ToggleMemberPrivateChatEvent)
      fragment.conversation.updatePrivateChatUserFlag(event.userId, event.memberPrivateChatEnabled)

    // This runs for every event type, not only for toggles.
    fragment.refreshComposerVisibility()
  }
}
