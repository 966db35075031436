/*
 * Routes a click to one of eight handlers picked by mode, casting target to the type each handler
 * needs. Each branch does one thing: forwarding to a component listener, lowering logs text size,
 * opening a chat for a member, changing or signalling a model, driving an accordion, or showing a
 * user profile. The branches share no state, and the mode fixed at construction decides
 * everything.
 */
package app.listeners5

import android.view.View
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.detail.components.MemberAttributionCardComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.ExpandableMenuItemComponent
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.screens.AnnouncementFragment

class ClickDispatcher(
    val target: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val adapter = target as LegacyPresenceBarComponent.PresenceBarAdapter
                // When no moreClickListener is set, the click is ignored.
                adapter.component.moreClickListener?.accept(adapter.component)
            }
            1 -> {
                (target as LogsFragment.LogsAdapter).lowerTextSize()
            }
            2 -> {
                val component = target as MemberAttributionCardComponent
                // Opens the pair conversation for the member held in the card's model.
                PairConversationDetailFragment.launchForMember(component.model.getMemberObject())
            }
            3 -> {
                (target as GlobalLiveItemComponent).getModel().toggleCollapsed(false)
            }
            4 -> {
                (target as BundleCardComponent).getModel().signalMoreDetailsButtonClick()
            }
            5 -> {
                val component = target as ExpandableMenuItemComponent
                // A disabled menu item ignores clicks, and accordion policies other than 1 and 3
                // leave the accordion unchanged.
                if (component.model.isEnabled) {
                    // Policy 1 toggles the accordion, policy 3 only opens it
                    when (component.accordionPolicy) {
                        1 -> {
                            if (component.isAccordionOpen) component.closeAccordion(false) else component.openAccordion(false)
                        }
                        3 -> if (!component.isAccordionOpen) {
                            component.openAccordion(false)
                        }
                    }
                }
            }
            6 -> {
                (target as ToggleGutterItem).getModel().signalToggle()
            }
            else -> {
                // Any mode above 6, or a negative mode, lands here and opens the profile of the
                // user who created the announcement shown by the adapter's fragment.
                FragmentNavigator.showFragment(
                    ProfileFragment.createForUser(
                        (target as AnnouncementFragment.RecyclerViewAdapter).fragment.announcementData.creator.userId
                    )
                )
            }
        }
    }
}
