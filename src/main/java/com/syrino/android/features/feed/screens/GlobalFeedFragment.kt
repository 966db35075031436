/*
 * Runs the network-wide feed screen: it builds the main space feed query, fills the title bar with
 * a drawer button, a filter icon, an optional invite icon and an optional go-live icon, and adds
 * one refresh task to the ones the base class registers. onRefreshTitleComponent sets up the title
 * model and ends by calling updateGoLiveIcon. That same method runs again whenever a
 * GlobalLiveSpacesEvent arrives on the event bus subscribed in onViewCreated, so the go-live icon
 * follows live state between title refreshes. Each onResume stops the launch-time monitor, may
 * show a payment coachmark, saves this feed as the sticky navigation destination and sets up the
 * floating action button.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.contexts.collect
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.globalcreation.GlobalCreationManager
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import app.consumers4.ActionConsumer
import app.feed.actions2.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
@SingleInstanceNavigation
@FeedNavigation
@ShowDrawerButton
class GlobalFeedFragment : BaseSpaceFeedFragment() {
    companion object {
        fun create(): GlobalFeedFragment {
            return GlobalFeedFragment()
        }
    }

    /**
     * Does nothing unless the current query is a SpaceFeedQuery with a non-null filter. When it
     * acts, it resets both the filters and any custom sort on that same filter object.
     */
    fun clearQueryFilters() {
        (feedModel.query as? SpaceFeedQuery)?.filter?.let {
            it.clearFilters()
            it.clearCustomSort()
        }
    }

    /**
     * super runs first, so the base class's refresh tasks are registered before the extra task
     * added here.
     */
    override fun onRegisterRefreshTask(executor: ParallelExecutor) {
        super.onRegisterRefreshTask(executor)
        // Refreshes user, network and config (not content, which the feed fetches itself); a
        // failed refresh fails the task.
        executor.addTask(ParallelExecutor.ParallelTask("App Manager Refresh", true, MNConsumer { task ->
            ConsumerDispatch(this, 0).accept(MNAction { task.complete() }, MNConsumer<CommandError> { task.fail(it) })
        }))
    }

    /**
     * The class is final and this always returns true, so onRefreshTitleComponent always evaluates
     * the drawer coachmark.
     */
    override fun isCoachMarkApplicable(): Boolean {
        return true
    }

    override fun onCreateFeedQuery(): FeedQuery = SpaceFeedQuery.createMainFeedQuery()

    /**
     * This is recomputed from Network.current() on every read rather than cached.
     */
    override val primarySpaceContext: OwnableSpace get() = Network.current()

    override val statusBarColor: MNColor
        get() = MNColor.grey_2

    override fun onRefreshTitleComponent() {
        // Returns before touching titleComponent when this screen has no title component.
        if (!shouldHaveTitleComponent()) return
        titleComponent.model.also {
            it.setColorStyle(TitleColorStyle.DEFAULT_DARK)
            it.setThemeContext(primarySpaceContext.theme)
            // The title text is the current network's feed feature name, resolved against this
            // fragment.
            it.setTitle(Network.current().feedFeature.name.get(this), MNConsumer { c -> ActionConsumer(this, 5).accept(c) })
            it.setPrimaryLeftAsDrawer()

            if (isCoachMarkApplicable()) {
                // Whether the left drawer icon gets its coachmark is decided by the coachmark
                // model's preference check on each refresh.
                it.toggleLeftItemCoachmark(
                        "ID:Primary_Left_Action",
                        CoachmarksModel.instance.shouldShowCoachmark("pref_network_drawer_icon_pulse")
                )
            }

            // Each icon gets its own debouncer, so repeated taps on one icon are collapsed. The
            // editor receives a copy of the query's filter, not the filter object the query holds.
            // If the query is not a SpaceFeedQuery, a tap does nothing.
            val filterConsumer = MNDebouncer().debouncedConsumer { _: IconGutterModel ->
                (feedModel.query as? SpaceFeedQuery)?.let { query ->
                    val feedFilterSnapshot = query.filter.copy()
                    launchFeedFilterEditor(feedFilterSnapshot)
                }
            }
            // The analytics event is sent before the invite flow starts, and it is tagged with the
            // primary space's id.
            val inviteConsumer = MNDebouncer().debouncedConsumer { _: IconGutterModel ->
                Analytics.sendSpaceEvent(
                        "clicked invite icon on mightybar menu",
                        "click",
                        "button",
                        String.empty(),
                        primarySpaceContext.id
                )
                ExternalServiceHelper.invite(primarySpaceContext, RxUtil.getEmptyAction())
            }

            it.setPrimaryRightIcon(R.drawable.filter_24, filterConsumer)
            refreshFilterCount()

            // The secondary item is removed when inviting is not allowed, so an invite icon from
            // an earlier refresh does not remain.
            if (primarySpaceContext.canInvite()) {
                it.setSecondaryRightIcon(R.drawable.add_user_24, inviteConsumer)
            } else {
                it.removeSecondaryRightItem()
            }

            updateGoLiveIcon()
        }
    }

    fun updateGoLiveIcon() {
        titleComponent.also {
            val model = it.model
            // The tertiary icon is only ever set or removed here, so it follows whether the user
            // can currently go live.
            if (Network.current().canCurrentUserGoLive) {
                model.setTertiaryRightIcon(R.drawable.go_live_24, MNDebouncer().debouncedConsumer { _: IconGutterModel ->
                    LiveBroadcastDialog.createForCaster(Network.current()).show()
                })
            } else {
                model.removeTertiaryRightItem()
            }
            // The model is marked dirty in both branches, so both adding and removing the icon are
            // flagged on the model.
            model.markDirty()
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // The header is added only after the base setup in super has run.
        addHeader(primarySpaceContext)
    }

    override fun onResume() {
        super.onResume()

        FirebaseUtils.stopMonitor("app_launch_time")
        User.current().apply {
            if (hasAcceptedPrivacyPolicy()) {
                // The payment coachmark is offered only once the current user has accepted the
                // privacy policy.
                PaymentUtils.showPaymentCoachmarkIfNeeded()
            }
        }
        navigationDrawerViewModel?.onGlobalFeatureResumed("feed")
        // Every resume overwrites the stored sticky destination with this feed's feature,
        // serialized to JSON.
        SharedPrefUtil.putString(
                SharedPrefsConfig.getStickyNavigationDestinationKey(),
                JsonConverter.serializeStickyNavigationDestination(StickyNavigationDestination.createForGlobalFeature(Network.current().feedFeature))
        )
        GlobalCreationManager.initializeFloatingActionButton(this, floatingActionButtonModel)
    }

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        return TextComponent.create(R.string.no_posts_yet, TextStyle.TEXT_STYLE_3_GREY_7_MEDIUM).also {
            it.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only GlobalLiveSpacesEvent is handled; the when statement ignores every other event
        // type.
        collect(eventBus.subscribe()) {
            when (it) {
                is GlobalLiveSpacesEvent -> updateGoLiveIcon()
            }
        }
    }

    override val hostContext: Int get() = 0

    fun scrollToTop(smoothScroll: Boolean) = feedComponent.scrollToTop(smoothScroll)
    fun isRefreshing() = feedComponent.isRefreshing
    /**
     * If the list cannot scroll up (direction -1), it is treated as being at the top.
     */
    fun isScrolledToTop() = !feedComponent.canScrollVertically(-1)
    fun refreshFeed() = feedComponent.refresh()
}
