/*
 * Handles private chat events for one avatar view, copying a matching member's private chat toggle
 * into its model before redrawing.
 */
package app.chat.avatar

import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.ui.views.AvatarView

class AvatarChatEventHandler(
    private val avatarView: AvatarView,
) : (PrivateChatEvent) -> Unit {
    override fun invoke(event: PrivateChatEvent) {
        if (event is ToggleMemberPrivateChatEvent &&
            avatarView.model.person.id == event.userId
        ) {
            avatarView.model.person.enabledFeatures.privateChat = event.memberPrivateChatEnabled
        }
        // Runs for every event type, not only matching toggles.
        avatarView.refreshData()
    }
}
