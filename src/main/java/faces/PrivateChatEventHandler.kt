/*
 * Reacts to private chat events for the face explorer card by syncing a member's private chat flag
 * and then redrawing part of the face list. A toggle event writes the new flag both to the
 * matching entry in the card's user list and to the MemberData tagged on the selected avatar, so
 * both copies stay in step. Other event types skip that update but still trigger the redraw.
 */
package faces

import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCard
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent

internal class PrivateChatEventHandler(
    private val component: FaceExplorerComponent
) : (PrivateChatEvent) -> Unit {
    override fun invoke(it: PrivateChatEvent) {
        val card = component.model.cardModel as FaceExplorerCard
        // With an empty user list there is nothing to update or redraw, so the event is dropped.
        if (card.users.isEmpty()) return

        // The selected member is read from the avatar's view tag; a missing avatar or a null tag
        // yields null.
        val selectedUser = component.selectedAvatar?.tag as MemberData?
        if (it is ToggleMemberPrivateChatEvent) {
            val foundUser = card.users.firstOrNull { user -> user.id == it.userId }
            foundUser?.enabledFeatures?.privateChat = it.memberPrivateChatEnabled
            if (selectedUser != null && selectedUser.id == it.userId) {
                selectedUser.enabledFeatures.privateChat = it.memberPrivateChatEnabled
            }
        }

        // Short lists toggle the current holder in place; longer lists refresh the selected avatar
        if (card.users.size < 6) {
            component.faceLayoutManager
                ?.let { faceLayoutManager ->
                    val viewHolder = component.binding
                        .horizontalRecyclerview
                        .findViewHolderForAdapterPosition(faceLayoutManager.currentPosition) as? FaceExplorerComponent.ViewHolder
                    // No holder is found when the current position is not laid out, and then
                    // nothing is redrawn.
                    if (viewHolder != null) {
                        component.adapter?.handlePrivateChatToggle(viewHolder)
                    }
                }
        } else if (selectedUser != null) {
            component.selectedAvatar?.let { avatar ->
                component.updateFollowState(selectedUser, avatar)
            }
        }
    }
}
