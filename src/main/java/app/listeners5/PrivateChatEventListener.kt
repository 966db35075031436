package app.listeners5

import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.content.shared.MemberListComponent

/**
 * Private chat toggle events for a member row: the chat button is bound again, so it shows or
 * hides according to the member's current private chat setting.
 */
class PrivateChatEventListener(
    @JvmField val component: MemberListComponent
) : (PrivateChatEvent) -> Unit {

    override fun invoke(event: PrivateChatEvent) {
        component.bindChatButton()
    }
}
