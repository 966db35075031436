/*
 * Turns the feed screen into a space screen: the title bar exists only when the primary space
 * context is a Network, and the feed gets an all-caught-up footer, an optional header with a
 * presence avatar bar, and a floating new-activity badge. The badge state comes from the main
 * space's feedFeature and is re-evaluated after each first page, on resume once any fetch has
 * happened, and on the feed_update broadcast. Refreshing branding reloads the primary space and
 * repaints the status bar. getMainSpace decides which space's badge and tracking apply; by default
 * it is the primary space context.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent

import androidx.annotation.CallSuper

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent

abstract class BaseSpaceFeedFragment : BaseFeedFragment()
{
    /**
     * Set on any fetched page, so that onResume does not evaluate the badge before the feed has
     * loaded anything.
     */
    private var feedFetched = false
    open fun shouldShowPresenceBar() = false
    open fun showPresenceSeeMoreButton() = true
    override val statusBarColor: MNColor get() = primarySpaceContext.theme.headerColor

    val headerComponent           = ContainerComponent.create()
    val avatarBarComponent        = AvatarBarComponent(AvatarBarModel())

    /**
     * Only Network contexts get a title, and every title step in the base class honours this.
     */
    override fun shouldHaveTitleComponent(): Boolean = primarySpaceContext is Network

    open fun getMainSpace(): Space = primarySpaceContext
    open fun isCoachMarkApplicable() = true

    @CallSuper
    override fun onAfterDynamicAdd() {}

    @CallSuper
    override fun onAfterDynamicRemove() {}

    @CallSuper
    override fun onAfterFetch(firstPage: Boolean, count: Int)
    {
        feedFetched = true
        // Later pages only mark the feed as fetched; the badge is handled on the first page alone.
        if (!firstPage) return

        // When this is true for the main space, the first page is tracked as a displayed latest
        // feed and the badge is dismissed; refreshFloatingBadge then decides the final badge state
        // from the space's staleness.
        if (feedModel.isQueryDefaultSpaceFeed(getMainSpace()))
        {
            dismissFloatingBadge()
            getMainSpaceAsOwnableSpace()?.feedFeature?.trackDisplayedLatestFeed(feedModel)
        }

        refreshFloatingBadge()
    }

    override fun onResume()
    {
        super.onResume()

        if (feedFetched)
        {
            refreshFloatingBadge()
        }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        addFeedEndFooter()
        setFloatingBadgeTitle(R.string.new_activity)
        setFloatingBadgeIcon(R.drawable.refresh_24)
        // The badge's tap hides it and shows the latest feed from its first page, scrolled to the top.
        setFloatingBadgeClickListener(app.listeners5.ComponentClickListener(this, 2))

        // Any feed update broadcast re-evaluates the badge, even when no fetch has happened yet.
        addBroadcastObserver("event:data:feed_update") { _ ->
            refreshFloatingBadge()
        }
    }

    override fun onSetupTitleComponent()
    {
        // Checked here as well as in super, so that setupFeedActivityListeners is also skipped for
        // spaces that are not a Network.
        if (!shouldHaveTitleComponent()) return
        super.onSetupTitleComponent()

        titleComponent.model.setupFeedActivityListeners(getMainSpace().id, this)
    }

    override fun scrollToTop()
    {
        feedComponent.scrollToTop()
    }

    override fun onUpdateFragmentView(intent: Intent)
    {
        super.onUpdateFragmentView(intent)
        // Each view update repaints the status bar, then refreshes the title's filter count
        // indicator.
        paintStatusBarIfNeeded()

        refreshFilterCount()
    }

    fun refreshFilterCount()
    {
        // A view update can arrive before onSetupFeedComponent has assigned feedModel.
        if (!this.isFeedModelInitialized()) return

        (feedModel.query as? SpaceFeedQuery)?.let { query ->
            query.filter?.let { filter ->
                titleComponent.model.setRightIconIndicator("ID:Primary_Right_Action", filter.getFilterAndSortCount())

                // A default filter still sets the count indicator but schedules no delayed redraw.
                if (!filter.isDefault())
                {
                    // Only filtered or re-sorted feeds redraw the title, 500 ms later. A redraw, not a
                    // refresh of the title: the title's refresh counts the filters again, which would
                    // come back here every 500 ms for as long as the filter is on.
                    runWithDelay({ titleComponent.model.markDirty() }, 500L)
                }
            }
        }
    }

    override fun refreshBranding(onComplete: MNAction)
    {
        // The success callback and the failure callback both call onComplete, so the refresh task
        // finishes either way; the status bar is repainted only on success.
        primarySpaceContext.refresh(
            this,
            {
                paintStatusBarIfNeeded()
                onComplete.run()
            },
            { onComplete.run() })
    }

    fun dismissFloatingBadge()
    {
        // Does nothing when the main space is not a valid ownable space.
        getMainSpaceAsOwnableSpace()?.let { space ->
            if (isFloatingBadgeEnabled())
            {
                // The dismissal is tracked only while the badge is enabled, but the badge is
                // hidden in either case.
                space.feedFeature.trackNewActivityBadgeDismissed()
            }
            setShouldShowFloatingBadge(false)
        }
    }

    fun refreshFloatingBadge()
    {
        getMainSpaceAsOwnableSpace()?.let { space ->
            if (space.feedFeature.isSpaceFeedStale)
            {
                // A stale feed shows the badge unless new activity is throttled, and throttling
                // hides it; a feed that is not stale goes through dismissFloatingBadge, which may
                // record a tracked dismissal.
                setShouldShowFloatingBadge(!space.feedFeature.shouldNewActivityBeThrottled)
            }
            else
            {
                dismissFloatingBadge()
            }
        }
    }

    /**
     * Returns null when the space looked up by the main space's id is not valid.
     */
    fun getMainSpaceAsOwnableSpace(): OwnableSpace? =
        OwnableSpace.get(getMainSpace().id).takeIf { it.isValid }

    fun addHeader(
        space: OwnableSpace,
        secondarySpace: NonOwnableSpace = NonOwnableSpace.EMPTY)
    {
        feedComponent.model.feedHeader.apply {
            // The header and its container are cleared before they are rebuilt, so repeated calls
            // replace the header instead of stacking children.
            clearChildren()

            headerComponent.apply {
                clearChildren()
                setStyle(1)
                model.setColorFromThemeHeader(space.theme)
            }
            addChild(headerComponent)

            if (shouldShowPresenceBar())
            {
                avatarBarComponent.apply {
                    model.apply {
                        showSeeMore = showPresenceSeeMoreButton()

                        val presences = onCreateMemberPresence()
                        // Data changes, fetch success and fetch failure all redraw the avatar bar
                        // by marking its model dirty.
                        presences.setDataChangedHandler {
                            markDirty()
                        }
                        presences.registerPresenceMonitoring()

                        presences.fetchNext(
                            this@BaseSpaceFeedFragment,
                            { markDirty() },
                            { markDirty() })

                        dataSource = presences
                        // Avatars without a person do nothing; otherwise the tap opens that
                        // person's profile.
                        onAvatarClickListener = MNDebouncer().debouncedBiConsumer { _: AvatarBarModel, avatar: Avatar ->
                            avatar.person?.let {
                                ProfileFragment.createForUser(it.id).show()
                            }
                        }
                        onSeeMoreClickListener = MNDebouncer().debouncedConsumer { _: AvatarBarModel ->
                            onSeeMoreClicked()
                        }

                    }
                    withTopPaddingRes(R.dimen.pixel_15dp)
                    // The status bar is repainted after the avatar bar finishes rendering.
                    setOnRenderComplete {
                        paintStatusBarIfNeeded()
                    }
                }
                addChild(avatarBarComponent)
            }
            // Rendering happens once, after every child has been added.
            renderAndPopulate()
        }
    }

    open fun onCreateMemberPresence(): MemberPresence
    {
        // By default, presence is read for the primary space context; subclasses can supply
        // another source.
        return MemberPresence.createForSpace(primarySpaceContext.id)
    }

    open fun onSeeMoreClicked()
    {
        val space = primarySpaceContext
        SpaceMembersFragment.create(space).show()
    }

    fun addFeedEndFooter()
    {
        with(feedComponent.model.feedFooter) {
            // The footer is cleared first, so repeated calls leave exactly one end-of-feed text.
            clearChildren()

            val feedEnd = TextComponent
                .create(R.string.all_caught_up, 3162128)
                .also {
                    it.withMarginsRes(R.dimen.pixel_20dp, null, R.dimen.pixel_50dp, null)
                }

            addChild(feedEnd)
        }
    }

    open fun launchFeedFilterEditor(spaceFeedFilter: SpaceFeedFilter)
    {
        // Passes the current feedModel, so this must run only after onSetupFeedComponent has
        // assigned it.
        FeedQueryFragment
            .newInstance(primarySpaceContext, null, feedModel, spaceFeedFilter)
            .show()
    }
}
