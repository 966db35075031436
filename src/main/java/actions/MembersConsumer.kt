/*
 * Fills a card with fetched members: the member list is loaded into a presence bar's avatar model,
 * avatar and more-button clicks are wired, and then the card container is shown and the bar
 * redrawn. Rendering comes last, so the bar is drawn from a model that already holds the synced
 * avatars and the more-icon flag. MoreClick adapts the caller's more-button action to the bar's
 * click-listener type.
 */
package actions


import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.app.callbacks.MNBiConsumer
import app.activityresult.DispatchingBiConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.fragments.BaseInfoFragment
import java.io.Serializable

/**
 * Fills a members card once its members are fetched: an empty list keeps the card hidden; otherwise
 * the avatars are shown, with a more button when more members exist than were fetched.
 */
class MembersConsumer(
    val fragment: BaseInfoFragment<*>,
    val presenceComponent: LegacyPresenceBarComponent,
    val disableMore: Boolean,
    val totalMembers: Int,
    val cardContainer: ContainerComponent,
    val onMoreButtonClicked: MNAction,
) : MNConsumer<List<MemberData>>, Serializable {
    override fun accept(members: List<MemberData>) = ConsumerDispatch.acceptSafely(this, members)

    override fun acceptThrows(members: List<MemberData>) {
        // Returning here means no model, listener or visibility change happens on an empty list.
        if (members.isEmpty()) return
        val model = presenceComponent.avatarBarModel
        model.syncFromMembersList(members)
        // Avatar taps go to the fragment through DispatchingBiConsumer with kind 3, cast to the
        // listener's typed BiConsumer.
        presenceComponent.itemClickListener = (DispatchingBiConsumer(fragment, 3) as MNBiConsumer<LegacyPresenceBarComponent, LegacyAvatarBarModel.Item>)
        // Example: totalMembers 12 with 8 fetched sets the more icon and listener; 8 of 8, or
        // disableMore true, sets neither.
        if (!disableMore && totalMembers > members.size) {
            model.showMoreIcon = true
            presenceComponent.moreClickListener = MoreClick(onMoreButtonClicked)
        }
        cardContainer.getModel().show()
        presenceComponent.renderAndPopulate()
    }

    /**
     * Runs onMore for a tap on the bar's more button; the component it receives is not used.
     */
    private class MoreClick(val onMore: MNAction) : MNConsumer<LegacyPresenceBarComponent>, Serializable {
        override fun accept(component: LegacyPresenceBarComponent) = ConsumerDispatch.acceptSafely(this, component)

        override fun acceptThrows(component: LegacyPresenceBarComponent) = onMore.run()
    }
}
