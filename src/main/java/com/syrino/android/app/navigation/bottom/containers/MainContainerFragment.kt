/*
 * Routes navigation commands for the main bottom tab. For each command it decides whether to stay
 * inside the current Network's own features or to open another space in its own screen. Commands
 * arrive on the navigation bus, which onViewCreated subscribes to and onDestroyView cancels. Each
 * command is matched by type and sent either to navigateToCurrentNetworkFeature, which swaps the
 * tab's child fragment through showFeatureFragment, or to launchSpace, which fetches the space and
 * hands it to showSpace. The tab's first screen comes from createStickyInitialFragment, which can
 * restore a destination stored in shared preferences, and globalFeed reuses that screen when it is
 * already the feed.
 */
package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToCreateCollection
import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToManageCustomLinks
import com.syrino.android.app.navigation.commands.NavigateToManageSpaceSettings
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import spaces.fetchSpace
import timber.log.Timber

@NavigationType(FeedNavigation::class)
class MainContainerFragment : ContainerFragment() {

    private fun launchConversation(
        conversation: Conversation,
        successAction: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // Only space-based chats open here: a FLEX_SPACE conversation's id is used as the space
        // id, and the space opens on its "chat" feature.
        when (conversation.type) {
            ConversationType.FLEX_SPACE -> launchSpace(
                spaceId = conversation.id,
                selectedFeatureType = "chat",
                successAction = successAction,
                onError = onError,
            )
            // PRIVATE conversations get no action from this tab, and neither callback is invoked.
            ConversationType.PRIVATE -> Unit
            else -> {
                // Any other conversation type is logged and reported to the caller as a generic
                // error.
                Timber.d("'${conversation.type}' conversation (ID: ${conversation.id}) is not a valid Chat!")
                onError.accept(CommandError.genericError())
            }
        }
    }

    fun launchSpace(
        spaceId: Long,
        selectedFeatureType: String = "",
        contentType: String? = null,
        listType: String? = null,
        listTypeInt: Int? = null,
        referralToken: String? = null,
        invitationToken: String? = null,
        successAction: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The referral and invitation tokens are used only to fetch the space; showSpace receives
        // the remaining display options.
        Timber.d("Launching Space $spaceId...")
        // Only a space other than the current Network is fetched. For the current Network's id
        // this method does nothing, so the bus handler compares the id first and calls
        // navigateToCurrentNetworkFeature instead.
        if (spaceId != Network.current().id) {
            // Space.getOrFetch delivers either a Space, which is passed to showSpace with the
            // caller's options, or a CommandError, which is forwarded unchanged to onError.
            Space.getOrFetch(
                this,
                spaceId,
                invitationToken,
                referralToken,
                { space ->
                    showSpace(
                        space,
                        selectedFeatureType,
                        contentType,
                        listType,
                        listTypeInt,
                        successAction,
                        onError
                    )
                },
                { error -> onError.accept(error) }
            )
        }
    }

    fun navigateToCurrentNetworkFeature(
        selectedFeatureType: String = "",
        contentType: String? = null,
        listType: String? = null,
        listTypeInt: Int? = null,
        successAction: MNAction,
    ) {
        // Events, discovery and the member list each return early after showing their fragment.
        // "feed" and any unrecognised value fall through to the feed below, the latter after an
        // error log; for example, "chat" logs an error and still opens the global feed.
        when (selectedFeatureType) {
            "events" -> {
                // An EventsFragment that is already showing is not recreated; the existing one
                // just switches to listType.
                showFeatureFragment(
                    Network.current(),
                    selectedFeatureType,
                    { getCurrentChildFragment() !is EventsFragment },
                    { EventsFragment.create(listType).also { showFragment(it) } },
                    { it.selectListType(listType) }
                )
                // successAction runs after showFeatureFragment returns, whichever of its three
                // branches ran.
                successAction.run()
                return
            }
            "discovery" -> {
                // Discovery needs no update when it is already showing, so the existing fragment
                // is left as is.
                showFeatureFragment(
                    Network.current(),
                    selectedFeatureType,
                    { getCurrentChildFragment() !is DiscoveryFragment },
                    { DiscoveryFragment.forSpace(Network.current()).also { showFragment(it) } },
                    { }
                )
                successAction.run()
                return
            }
            "member_list" -> {
                // listTypeInt picks the members tab: a new fragment opens on it, and an existing
                // one switches to it. When it is null, the default create is used and an existing
                // fragment keeps its tab.
                showFeatureFragment(
                    Network.current(),
                    selectedFeatureType,
                    { getCurrentChildFragment() !is SpaceMembersFragment },
                    { (if (listTypeInt != null) SpaceMembersFragment.create(Network.current(), listTypeInt) else SpaceMembersFragment.create(Network.current())).also { showFragment(it) } },
                    { if (listTypeInt != null) it.switchToTab(listTypeInt) }
                )
                successAction.run()
                return
            }

            "feed" -> {}
            else -> Timber.e("Can't navigate to Network's feature '$selectedFeatureType'")
        }
        // The filter is reset before the feed is shown, so a feed opened without contentType drops
        // any filter left from an earlier navigation.
        applyFeedFilter(Network.current(), contentType)
        // The feed reuses the single globalFeed instance rather than creating a new fragment.
        showFeatureFragment(
            Network.current(),
            "feed",
            { getCurrentChildFragment() !is GlobalFeedFragment },
            { globalFeed.also { showFragment(it) } },
            { }
        )
        successAction.run()
    }

    fun applyFeedFilter(
        space: OwnableSpace,
        contentType: String?,
    ) {
        // The feed comes from Feed per space. The cast below assumes its query is a SpaceFeedQuery
        // and throws ClassCastException otherwise.
        val feed = Feed.getOrCreateFeedInstanceForSpace(space)
        val query = feed.query as SpaceFeedQuery
        // Filters and custom sort are both cleared first, so filters never stack across calls: two
        // calls with different content types leave only the second one's filter.
        query.filter.clearFilters()
        query.filter.clearCustomSort()
        // A null contentType leaves the feed with no filter at all.
        contentType?.let { query.filter.addFilterFromContentType(space, it) }
        // The stale signal is needed because the filter changed after any items were already
        // loaded under the old one.
        feed.signalCollectionStale()
    }

    fun ensureSolmeBexCollections(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        val currentNetwork = Network.current()
        // Collections are fetched only while the current Network's list is empty; once any are
        // present, onSuccess runs at once with no refresh. A successful fetch always ends in
        // onSuccess, so callers must cope with a list that may still be empty, as
        // navigateToFirstGlobalFeature does with its placeholder.
        if (currentNetwork.solmeBexCollections.isEmpty()) {
            currentNetwork.fetchSolmeBexCollections(
                handler, { onSuccess.run() }, onError)
        } else {
            onSuccess.run()
        }
    }

    /**
     * [createFragment] shows the Fragment it creates. When the feature is already showing,
     * [onAlreadyShowing] receives the current child Fragment instead.
     */
    fun <T : MBFragment> showFeatureFragment(
        space: OwnableSpace,
        selectedFeatureType: String,
        shouldShow: () -> Boolean,
        createFragment: () -> T,
        onAlreadyShowing: (T) -> Unit
    ) {
        // The three outcomes are checked in order. A feature the space has not enabled is only
        // logged, and no fragment is shown. Otherwise shouldShow decides between creating a fresh
        // fragment and reusing the current child. Example: with "events" enabled and an
        // EventsFragment already showing, shouldShow is false, so onAlreadyShowing receives that
        // fragment.
        when {
            !space.isFeatureEnabled(selectedFeatureType) -> {
                // The log lists the space's enabled features, each converted through
                // toOwnableSpaceFeature, so they can be compared with the requested name.
                Timber.w(
                    "Can't show feature '$selectedFeatureType', it's not enabled " +
                        "in the Space '${space.name}'! " +
                        "Enabled features: ${
                            space.features.joinToString { 
                                it.toOwnableSpaceFeature() 
                            }
                        }"
                )
            }

            shouldShow() -> {
                Timber.d("Showing $selectedFeatureType for Current Network")
                createFragment()
            }

            else -> {
                // Nothing is created here; the callback lets the caller update the fragment
                // already on screen.
                Timber.d("Not launching $selectedFeatureType for Space '${space.name}', " +
                    "it's the current Fragment")
                (getCurrentChildFragment() as? T)?.let { onAlreadyShowing(it) }
            }
        }
    }

    /**
     * Chooses the most specific start available: the first space of the first collection, else
     * that collection itself, else a placeholder label. Example: if the first collection holds no
     * spaces, firstSpaceId is null and the collection screen opens. Both navigations go out as
     * commands through sendNavigationCommand.
     */
    fun navigateToFirstGlobalFeature() {
        val collection = Network.current().solmeBexCollections.firstOrNull()
        // Only the first collection is inspected; a first collection with no spaces is not skipped
        // in favour of a later one.
        val firstSpaceId = collection?.flexSpaces?.firstOrNull()?.id
        when {
            firstSpaceId != null -> sendNavigationCommand(
                NavigateToSpace(firstSpaceId))
            collection != null -> sendNavigationCommand(
                NavigateToSolmeBexCollection(collection.id))
            else -> showFragment(PlaceholderFragment.createWithLabel(
                "There are no global features, collections or spaces!"))
        }
    }

    /**
     * Holds the bus collector so that onDestroyView can stop it; it is null while no view exists.
     */
    private var navigationJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector runs in the fragment's lifecycleScope, which outlives the view, so the job
        // must be cancelled in onDestroyView. Otherwise each new view would add another collector,
        // and every command would be handled more than once.
        navigationJob = navigationBus
            .subscribe()
            .filterIsInstance<SolmeBexNavigationCommand>()
            .onEach {
                // Commands meant for another tab are skipped; only those whose
                // shouldBeHandledByMainTab is true reach the when.
                if (it.shouldBeHandledByMainTab()) {
                    // Most space commands compare spaceId with the current Network. A match stays
                    // in this tab through navigateToCurrentNetworkFeature; any other id goes
                    // through launchSpace, which fetches the space first.
                    when (it) {
                        is NavigateToChat -> launchConversation(
                            it.conversation,
                            it.onSuccess,
                            it.onError
                        )

                        is NavigateToDiscovery ->
                            if (it.spaceId == Network.current().id) {
                                // Only the feature name is passed, because the current Network's
                                // discovery screen is built from Network.current().
                                navigateToCurrentNetworkFeature(
                                    selectedFeatureType = "discovery",
                                    successAction = it.onSuccess
                                )
                            } else {
                                launchSpace(
                                    spaceId = it.spaceId,
                                    selectedFeatureType = "discovery",
                                    successAction = it.onSuccess,
                                    onError = it.onError,
                                )
                            }

                        is NavigateToEvents ->
                            if (it.spaceId == Network.current().id) {
                                navigateToCurrentNetworkFeature(
                                    selectedFeatureType = "events",
                                    listType = it.listType,
                                    successAction = it.onSuccess,
                                )
                            } else {
                                launchSpace(
                                    spaceId = it.spaceId,
                                    selectedFeatureType = "events",
                                    listType = it.listType,
                                    successAction = it.onSuccess,
                                    onError = it.onError,
                                )
                            }

                        is NavigateToFeed ->
                            if (it.spaceId == Network.current().id) {
                                // contentType becomes the feed filter through applyFeedFilter.
                                navigateToCurrentNetworkFeature(
                                    selectedFeatureType = "feed",
                                    contentType = it.contentType,
                                    successAction = it.onSuccess
                                )
                            } else {
                                // For another space, showSpace applies contentType as a filter
                                // only when the fetched space is an OwnableSpace.
                                launchSpace(
                                    spaceId = it.spaceId,
                                    selectedFeatureType = "feed",
                                    contentType = it.contentType,
                                    successAction = it.onSuccess,
                                    onError = it.onError,
                                )
                            }

                        is NavigateToSolmeBexCollection -> {
                            // Collections open directly, with no current-Network check and no
                            // fetch, and success is reported as soon as the fragment is handed to
                            // showFragment.
                            showFragment(SolmeBexCollectionFragment.createForCollection(it.collectionId))
                            it.onSuccess.run()
                        }

                        is NavigateToMembersDirectory ->
                            if (it.spaceId == Network.current().id) {
                                // The member directory's listType is an Int, so it travels as
                                // listTypeInt and selects a members tab.
                                navigateToCurrentNetworkFeature(
                                    selectedFeatureType = "member_list",
                                    listTypeInt = it.listType,
                                    successAction = it.onSuccess
                                )
                            } else {
                                launchSpace(
                                    spaceId = it.spaceId,
                                    selectedFeatureType = "member_list",
                                    listTypeInt = it.listType,
                                    successAction = it.onSuccess,
                                    onError = it.onError,
                                )
                            }

                        is NavigateToSpace ->
                            if (it.spaceId == Network.current().id) {
                                // Only the default feature type is passed here, so the command's
                                // selectedFeature, initialTab, destination and tokens are not used
                                // for the current Network.
                                navigateToCurrentNetworkFeature(
                                    successAction = it.onSuccess
                                )
                            } else if (it.shouldJoinDirectly) {
                                // A non-member joins first; the space then opens as for a member.
                                val command = it
                                // open re-sends NavigateToSpace with the same tokens and
                                // callbacks, folding selectedFeature, initialTab and destination
                                // into one value where the first non-null one wins.
                                val open = MNAction {
                                    sendNavigationCommand(NavigateToSpace(command.spaceId, command.referralToken, command.inviteToken,
                                        command.selectedFeature ?: command.initialTab ?: command.destination,
                                        onSuccess = command.onSuccess, onError = command.onError))
                                }
                                // Both fetch errors and join errors go to the command's onError,
                                // and open serves as the join's success action.
                                SolmeBex.fetchSpace(this, command.spaceId, { space ->
                                    if (space.isMember) open.run() else space.join(this, open, command.onError)
                                }, command.onError)
                            } else {
                                // The feature is the first non-null of selectedFeature, initialTab
                                // and destination. For example, null, "events" and "feed" give
                                // "events", and all three null give an empty string.
                                launchSpace(
                                    spaceId = it.spaceId,
                                    selectedFeatureType = (it.selectedFeature ?: it.initialTab ?: it.destination).orEmpty(),
                                    referralToken = it.referralToken,
                                    invitationToken = it.inviteToken,
                                    successAction = it.onSuccess,
                                    onError = it.onError,
                                )
                            }

                        is NavigateToTableOfContents -> {
                            // The table of contents always goes through launchSpace on
                            // "course_content", with no current-Network check.
                            launchSpace(
                                spaceId = it.spaceId,
                                selectedFeatureType = "course_content",
                                referralToken = it.referralToken,
                                invitationToken = it.inviteToken,
                                successAction = it.onSuccess,
                                onError = it.onError,
                            )
                        }

                        is NavigateToSpaceManagementSettings -> SolmeBex.fetchSpace(
                            this,
                            it.spaceId,
                            { space ->
                                sendNavigationCommand(
                                    NavigateToManageSpaceSettings(
                                        space = space,
                                        onSuccess = it.onSuccess,
                                        onError = it.onError
                                    )
                                )
                            },
                            it.onError
                        )

                        is PopToGlobalFeed -> {
                            // The feed is shown only when the current Network enables it.
                            // Otherwise fallbackToNetworkRoot chooses between the default initial
                            // screen and a generic error.
                            if (Network.current().feedFeature.isEnabled) {
                                // The shared globalFeed instance is reused, and the back stack is
                                // cleared.
                                showFragment(
                                    globalFeed,
                                    skipOnBack = false,
                                    clearStack = true,
                                    animationType = 2
                                )
                                it.onSuccess.run()
                            } else if (it.fallbackToNetworkRoot) {
                                Timber.d(
                                    "Can't pop back to Feed, feature is disabled, " +
                                        "but we're falling back to the Network Root!"
                                )
                                // Passing false skips the stored sticky destination, so the root
                                // here is always the default screen built from the Network's first
                                // feature.
                                val initial = createStickyInitialFragment(false)
                                showFragment(
                                    initial.fragment,
                                    initial.skipOnBack,
                                    true,
                                    2
                                )
                                it.onSuccess.run()
                            } else {
                                Timber.d("Can't pop back to Feed, feature is disabled!")
                                // With no feed and no fallback, nothing is shown and the caller
                                // gets a generic error.
                                it.onError.accept(CommandError.genericError())
                            }
                        }

                        is PopToNetworkRoot -> {
                            // Unlike PopToGlobalFeed, this needs no feature to be enabled and
                            // always reports success.
                            val initial = createStickyInitialFragment(false)
                            showFragment(
                                initial.fragment,
                                initial.skipOnBack,
                                true,
                                2
                            )
                            it.onSuccess.run()
                        }

                        is NavigateToCreateSolmeBex,
                        is NavigateToCreateCollection,
                        is NavigateToManageCustomLinks -> Unit
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onDestroyView() {
        // Cancelling before super.onDestroyView stops command handling before the view is torn
        // down.
        navigationJob?.cancel()
        // Cleared so that a later onViewCreated starts with no stale job.
        navigationJob = null
        super.onDestroyView()
    }

    /**
     * Built once while the fragment is constructed, with first set to true, so the stored sticky
     * destination is read only for the first screen. It must stay declared above globalFeed, which
     * reads it during initialization.
     */
    private val initialFragment: InitialFragment = createStickyInitialFragment(true)

    /**
     * Returns the same instance on every call rather than building a new one.
     */
    override fun getInitialFragment() = initialFragment

    /**
     * When the initial screen is already the feed, that fragment doubles as globalFeed, so feed
     * navigation and PopToGlobalFeed show it again instead of a second feed fragment.
     */
    val globalFeed: GlobalFeedFragment = if (initialFragment.fragment is GlobalFeedFragment) {
        initialFragment.fragment as GlobalFeedFragment
    } else {
        GlobalFeedFragment.create()
    }

    fun createStickyInitialFragment(first: Boolean): InitialFragment {
        // Only a first call with a stored key restores a destination; any later call, or a missing
        // key, yields the Network's default screen.
        if (!first || !SharedPrefUtil.contains(SharedPrefsConfig.getStickyNavigationDestinationKey())) {
            return createDefaultInitialFragment()
        }

        // The string saved under the sticky key is deserialized here; its type selects how it is
        // restored below.
        val destination = JsonConverter.deserializeStickyNavigationDestination(
            SharedPrefUtil.getString(SharedPrefsConfig.getStickyNavigationDestinationKey()))

        Timber.d("Restoring Sticky Navigation: $destination")

        // Shown when the stored destination can't be restored
        val onDestinationUnavailable = {
            val initial = createDefaultInitialFragment()
            showFragment(initial.fragment, initial.skipOnBack, true, 2)
        }

        // FIRST_SPACE, FLEX_SPACE and COLLECTION depend on data that may not be loaded yet, so
        // they start on a spinner placeholder whose lambda performs the navigation. GLOBAL_FEATURE
        // is decided at once.
        return when (destination.type) {
            StickyNavigationDestination.Type.FIRST_SPACE ->
                InitialFragment(PlaceholderFragment.createWithSpinner {
                    // Collections are ensured first because navigateToFirstGlobalFeature reads
                    // them; a fetch failure falls back to the default screen.
                    ensureSolmeBexCollections(
                        this@MainContainerFragment,
                        MNAction { navigateToFirstGlobalFeature() },
                        MNConsumer { onDestinationUnavailable() }
                    )
                }, true)

            StickyNavigationDestination.Type.FLEX_SPACE ->
                InitialFragment(PlaceholderFragment.createWithSpinner {
                    // Success needs no action because showSpace shows the space fragment itself.
                    // Errors, including an invalid space, replace the placeholder with the default
                    // screen.
                    launchSpace(
                        spaceId = destination.entityId,
                        selectedFeatureType = destination.selectedFeature.orEmpty(),
                        successAction = MNAction { },
                        onError = MNConsumer { onDestinationUnavailable() }
                    )
                }, true)

            StickyNavigationDestination.Type.GLOBAL_FEATURE -> {
                val feature = destination.selectedFeature ?: ""
                // A stored feature that the current Network no longer enables falls back to the
                // default screen.
                if (Network.current().isFeatureEnabled(feature)) {
                    createFeatureInitialFragment(feature)
                } else {
                    createDefaultInitialFragment()
                }
            }

            StickyNavigationDestination.Type.COLLECTION ->
                InitialFragment(PlaceholderFragment.createWithSpinner {
                    ensureSolmeBexCollections(
                        this@MainContainerFragment,
                        MNAction {
                            // The stored entityId is matched against the collection ids; a
                            // collection that is no longer present leads to the default screen.
                            val collection = Network.current().solmeBexCollections
                                .firstOrNull { collection -> collection.id == destination.entityId }
                            if (collection != null) {
                                showFragment(
                                    SolmeBexCollectionFragment.createForCollection(
                                        collection.id
                                    )
                                )
                            } else {
                                onDestinationUnavailable()
                            }
                        },
                        MNConsumer { onDestinationUnavailable() }
                    )
                }, true)
        }

    }

    fun createDefaultInitialFragment(): InitialFragment {
        // Example: a first feature of "events" gives an EventsFragment, while a Network with no
        // features gives the spinner placeholder.
        val feature = Network.current().features.firstOrNull()
        return createFeatureInitialFragment(feature?.toOwnableSpaceFeature())
    }

    fun createFeatureInitialFragment(feature: String?): InitialFragment {
        // Only these four feature names map to screens; any other name, or null, ends in the
        // placeholder that runs navigateToFirstGlobalFeature.
        return when (feature) {
            "discovery" -> InitialFragment(DiscoveryFragment.forSpace(Network.current()))
            "events" -> InitialFragment(EventsFragment.create())
            "feed" -> InitialFragment(GlobalFeedFragment.create())
            "member_list" -> InitialFragment(SpaceMembersFragment.create(Network.current()))
            else -> InitialFragment(PlaceholderFragment.createWithSpinner {
                navigateToFirstGlobalFeature()
            }, true)
        }
    }

    /**
     * Opens the space on the given feature: the current Network's own features stay in this tab's
     * feed; any other space opens in its own screen.
     */
    fun showSpace(
        space: Space,
        selectedFeatureType: String,
        contentType: String?,
        listType: String?,
        listTypeInt: Int?,
        successAction: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // An invalid space is reported as a generic error, and nothing is shown.
        if (space.isNotValid) {
            onError.accept(CommandError.genericError())
            return
        }
        if (space.id == Network.current().id) {
            // Only on this path are contentType, listType and listTypeInt all forwarded to
            // navigateToCurrentNetworkFeature, which applies the feed filter itself.
            navigateToCurrentNetworkFeature(selectedFeatureType, contentType, listType, listTypeInt, successAction)
            return
        }
        (space as? OwnableSpace)?.let { ownable -> contentType?.let { applyFeedFilter(ownable, it) } }
        // The filter above is set before the space screen is created, and only when the space is
        // an OwnableSpace and contentType is non-null.
        showFragment(SolmeBexFragment.createForSpace(space.id, selectedFeatureType, listType, listTypeInt))
        // successAction runs once the space fragment has been handed to showFragment.
        successAction.run()
    }
}
