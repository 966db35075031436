/*
 * Dispatches a view click, by the kind given at construction, to one of six behaviours over an
 * untyped target. These are attribution avatar or title clicks, opening a member's profile,
 * resetting a space feed, running an action, switching to a saved network, and a See More handler.
 * Any kind above 4 falls into the last branch, and each branch casts target to its own type, so
 * kind and target must be paired correctly or the cast throws.
 */
package app.listeners5


import timber.log.Timber
import android.view.View
import app.events3.AmbassadorFailureHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.onboarding.screens.selectnetwork.NetworkListItemComponent
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.HtmlBlocksComponent

class ComponentClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val component = target as AttributionComponent
                // A dedicated avatar-and-title listener on the model takes precedence; without
                // one, the component's general click listener is invoked with false.
                if (component.model.hasAvatarAndTitleClickListener()) {
                    component.model.signalAvatarAndTitleClick()
                } else {
                    component.invokeClickListener(false)
                }
            }

            1 -> {
                val user = target as MemberData
                FragmentNavigator.showFragment(ProfileFragment.createForUser(user.id))
            }

            2 -> {
                val fragment = target as BaseSpaceFeedFragment
                fragment.dismissFloatingBadge()
                // The filter reset applies only when the feed query is a SpaceFeedQuery with a
                // non-null filter; any other query skips straight to the refresh steps, which run
                // in every case.
                val query = fragment.feedModel.query as? SpaceFeedQuery
                val entry = query?.filter
                if (entry != null) {
                    entry.clearFilters()
                    entry.sort = fragment.primarySpaceContext.feedFeature.defaultFeedSortEntry
                }
                fragment.refreshHostTitle()
                // Pending cards are committed before the feed component re-renders, and scrolling
                // to the top follows the render.
                fragment.feedModel.commitPendingCards()
                fragment.feedComponent.renderAndPopulate()
                fragment.scrollToTop()
                fragment.primarySpaceContext.feedFeature
                    .trackDisplayedLatestFeed(fragment.feedModel)
            }

            3 -> {
                val action = target as MNAction
                action.run()
            }

            4 -> {
                val component = target as NetworkListItemComponent
                Timber.d("Switching to saved network %s", component.model.name)
                // A model without a network id logs the attempt but does not switch networks.
                component.model.networkId?.let { networkId ->
                    App.switchToNetwork(component, networkId, AmbassadorFailureHandler.SWITCH_NETWORK_FAILURE)
                }
            }

            else -> {
                val component = target as HtmlBlocksComponent
                Timber.d("See More Clicked")
                component.moreClickHandler?.accept(component)
            }
        }
    }
}
