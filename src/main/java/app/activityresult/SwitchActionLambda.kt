/*
 * A serializable MNAction whose runThrows picks a branch by caseIndex. Indexes 0 through 5 each
 * cast captured to one owner type, and every other index treats captured as an
 * ExpandableMenuItemComponent. Cases 2 and 3 build further index-selected callbacks around the
 * same owner, CallbackConsumer with index 5 and CaseAction with index 4. Those indexes must match
 * branches in those classes that accept that owner.
 */
package app.activityresult

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.settings.fragments.billing.UpdateAddressFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ExpandableMenuItemComponent
import app.callbacks3.CaseAction
import actions.CallbackConsumer
import java.io.Serializable

/**
 * Action that runs one of several callbacks on [captured], chosen by [caseIndex].
 */
class SwitchActionLambda(@JvmField val captured: Any, @JvmField val caseIndex: Int) : MNAction, Serializable {
    override fun runThrows() {
        // Any index outside 0–5, negatives included, reaches the else branch.
        when (caseIndex) {
            0 -> {
                val model = captured as AvatarBarModel
                model.markDirty()
                Unit
            }

            1 -> {
                val onPostUserRefresh = captured as MNAction
                onPostUserRefresh.run()
            }

            2 -> {
                val promptCard = captured as LargeLocationPromptCard
                // Case 2 requests the location permission and passes a CallbackConsumer bound to
                // the prompt card.
                DevicePermissionHandler.handlePermission(
                    CallbackConsumer(promptCard, 5),
                    DevicePermissionHandler.Permission.LOCATION
                )
            }

            3 -> {
                val composite = captured as ArticleComposite
                // The CaseAction wraps the same composite, so whatever it does after loading acts
                // on this composite.
                composite.loadMorePosts(
                    CaseAction(
                        composite,
                        4
                    )
                )
            }

            4 -> {
                val frag = captured as LiveBroadcastFragment
                frag.refreshAfterSetup()
                Unit
            }

            5 -> {
                val frag = captured as SettingsBillingFragment
                val customer = frag.customerData
                // Case 5 reads customerData and its card id before navigating. The id returned by
                // showFragmentForResult is stored on the fragment in pendingRequestId.
                frag.pendingRequestId = FragmentNavigator.showFragmentForResult(
                        UpdateAddressFragment.createNew(customer.card.id, frag.billingCountries)
                    )
            }

            else -> {
                val expandableMenuItemComponent = captured as ExpandableMenuItemComponent
                // The fallback branch only refreshes the accordion icon of the captured menu item.
                expandableMenuItemComponent.updateAccordionIcon()
            }
        }
    }

}
