/*
 * Sets the three avatar indicators in a constraint set so at most one shows: being blocked
 * outranks chat being disabled, which outranks online presence.
 */
package app.chat.avatar

import androidx.constraintlayout.widget.ConstraintSet

import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.ui.views.AvatarView

class AvatarVisibilityUpdater(
    private val avatarView: AvatarView,
) : (ConstraintSet) -> Unit {

    override fun invoke(constraintSet: ConstraintSet) {
        val blocked: Boolean = User.current().hasBlacklistedMember(avatarView.model.id)
        avatarView.blacklistIndicator.toggleShowGone(blocked, constraintSet)

        val missingChatEnabled: Boolean = !User.current().isPrivateChatEnabled(avatarView.model.person)
        avatarView.disabledIndicator.toggleShowGone(missingChatEnabled && !blocked, constraintSet)

        val online: Boolean = Presence.isMemberOnline(avatarView.model.id)
        // Example: an online member with private chat enabled shows only the blacklist indicator
        // when blocked, and only presence when not blocked.
        avatarView.presenceIndicator.toggleShowGone(online && !blocked && !missingChatEnabled, constraintSet)
    }
}
