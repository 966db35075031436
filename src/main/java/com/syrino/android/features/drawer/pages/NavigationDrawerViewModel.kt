/*
 * Keeps the navigation drawer's state in step with the current network, its space collections,
 * per-space activity indicators and the user's auto-join coachmark flag, and turns drawer taps
 * into navigation commands and one-shot side effects. A combined flow of those three sources
 * rebuilds the whole drawer state on every emission. It starts on construction and is restarted by
 * refresh when the user or network changes, and init and refresh also rebuild once from snapshot
 * values. Selection is tracked by a single id across rebuilds, and the resumed-screen callbacks
 * mark the matching global feature, collection or space. A space missing from the loaded
 * collections is inserted as a temporary item that survives rebuilds until the selection moves
 * away. Handlers either send a bus command whose success callback closes the drawer, or publish a
 * side effect that the UI clears through the supplied callback or resetSideEffect.
 */
package com.syrino.android.features.drawer.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.R
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getOrFalse
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.features.drawer.components.links.LinkItemState
import com.syrino.android.features.flexspaces.api.ActivityIndicatorState
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.api.PromotedIndicatorState
import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The user and network providers are read once at construction and again on each refresh; between
 * refreshes every build and handler uses the cached user and network.
 */
class NavigationDrawerViewModel(
    private val getUser: () -> User,
    private val getNetwork: () -> Network,
    private val solmeBexRepository: SpaceRepository<SolmeBex>,
    private val indicatorsRepository: IndicatorsRepository,
    private val navigationBus: Message.Bus<NavigationCommand>,
) : ViewModel() {

    /**
     * A single instance, mutated in place by every rebuild and selection change and never
     * reassigned.
     */
    val drawerState: NavigationDrawerState = NavigationDrawerState()

    /** The bus the drawer sends its navigation commands on. */
    val messageBus: Message.Bus<NavigationCommand> get() = navigationBus

    /**
     * Holds at most one pending side effect, null meaning none; closeDrawer puts a CloseTheDrawer
     * effect here whose callback swaps in a follow-up effect or clears the slot.
     */
    private val sideEffectFlow = MutableStateFlow<SideEffect?>(null)
    val sideEffect: StateFlow<SideEffect?>
        get() = sideEffectFlow.asStateFlow()

    /**
     * Cached copies replaced only by refresh; observeIndicators subscribes to flows on these
     * instances, so they must be assigned before job below is initialised.
     */
    private var user: User = getUser()
    private var network: Network = getNetwork()

    // Must exist before observing starts, since the first emission may be collected right away
    private val collectionAndExpansionStateMap = mutableMapOf<Long, Boolean>()

    /**
     * Collector of the combined flows; refresh cancels it and starts a new one when the user or
     * network changes.
     */
    private var job: Job = observeIndicators()

    /**
     * One id shared by global features, collections and spaces; each rebuild marks an item
     * selected when its id equals this value, and null means nothing is selected.
     */
    private var selectedId: Long? = null
    /**
     * A space item built by onSolmeBexResumed for a space absent from its collection's loaded
     * spaces; buildDrawerState re-adds it on every rebuild while it stays selected, and
     * updateSelection removes it once the selection moves elsewhere.
     */
    private var selectedItem: SolmeBexItemState? = null

    /**
     * Builds once from the current snapshot values, independently of the combined flow's
     * emissions.
     */
    init {
        viewModelScope.launch {
            updateDrawerState(
                solmeBexCollections = network.solmeBexCollections,
                indicatorsMap = indicatorsRepository.allIndicators.associateBy { it.spaceId }
            )
        }
    }

    /**
     * Sends from a coroutine in viewModelScope so click handlers can call it without suspending.
     */
    private fun sendNavigationCommand(command: NavigationCommand) {
        viewModelScope.launch {
            navigationBus.send(command)
        }
    }

    fun resetSideEffect() {
        sideEffectFlow.update { null }
    }

    /**
     * Reads the coachmark flag's current value instead of waiting for the flow, and returns the
     * rebuilt link items.
     */
    private fun updateDrawerState(
        solmeBexCollections: List<SolmeBexCollection>,
        indicatorsMap: Map<Long, Indicators>
    ): List<LinkItemState> {
        return buildDrawerState(
            solmeBexCollections = solmeBexCollections,
            indicatorsMap = indicatorsMap,
            isAutoJoinCoachmarkDismissed = user.isAutoJoinCoachmarkDismissed.value
        )
    }

    /**
     * Two-step side effect: the UI is first asked to close the drawer, and the CloseTheDrawer
     * callback then either publishes the given follow-up effect, such as the network details
     * dialog, or clears the slot when it is null.
     */
    private fun closeDrawer(sideEffect: SideEffect?) {
        sideEffectFlow.update {
            SideEffect.CloseTheDrawer {
                if (sideEffect != null) {
                    sideEffectFlow.update { sideEffect }
                } else resetSideEffect()
            }
        }
    }

    // The collapsed indicator is hidden while expanded or when the only space with an indicator is selected
    private fun collapsedIndicator(
        activityIndicatorCollapsed: ActivityIndicatorState?, showExpanded: Boolean,
        flexSpaces: List<SolmeBexItemState>,
    ): ActivityIndicatorState? {
        // Example: collapsed with two spaces carrying indicators, singleOrNull gives null, so the
        // ranked indicator shows; with exactly one such space and that space selected, the header
        // shows nothing.
        return if (activityIndicatorCollapsed != null &&
            !showExpanded &&
            flexSpaces.filter { it.activityIndicatorState != null }
                .singleOrNull()?.isSelected != true
        ) activityIndicatorCollapsed
        else null
    }

    /**
     * Picks one indicator per space in priority order: nothing for non-members; Live when the
     * space is live online, or has a live event while EVENTS is enabled; otherwise an unread
     * count, then a dot for new feed items, coursework or events, each only when its flag is on in
     * the given container.
     */
    private fun indicatorFor(
        indicators: Indicators, isFlexMember: Boolean,
        featureFlagContainer: FeatureFlagContainer
    ): ActivityIndicatorState? = when {
        !isFlexMember -> null
        // Taken when no live activity applies; hasLiveEvent counts only if the EVENTS flag is
        // enabled.
        !indicators.hasOnlineLiveSpace && (!featureFlagContainer.isFeatureFlagEnabled(FeatureFlag.EVENTS) || !indicators.hasLiveEvent) ->
            if (featureFlagContainer.isFeatureFlagEnabled(FeatureFlag.CHAT) && indicators.unreadMessageCount > 0) {
                // Counts above 99 are capped: 150 unread shows the truncated template filled with
                // 99, while 7 shows the plain text 7.
                ActivityIndicatorState.Count(
                    if (indicators.unreadMessageCount > 99)
                        MNString.fromStringRes(R.string.truncated_count_template, 99)
                    else
                        indicators.unreadMessageCount.toString().toMNString()
                )
            } else if (featureFlagContainer.isFeatureFlagEnabled(FeatureFlag.FEED) && indicators.hasNewFeedItems) {
                ActivityIndicatorState.Dot
            } else if (featureFlagContainer.isFeatureFlagEnabled(FeatureFlag.COURSE_CONTENT) && indicators.hasNewCoursework) {
                ActivityIndicatorState.Dot
            } else if (
                featureFlagContainer.isFeatureFlagEnabled(FeatureFlag.EVENTS) &&
                indicators.hasNewEvents
            ) {
                ActivityIndicatorState.Dot
            } else {
                // The space is a member but has no unread messages or new content under an enabled
                // flag, so it shows no indicator.
                null
            }

        else -> ActivityIndicatorState.Live
    }

    /**
     * Clears every selected flag in the drawer and records the new id; callers set isSelected on
     * the matching item afterwards. It also removes the temporary item from its collection when
     * the new id is null or differs from that item's id, and then forgets the item, so later
     * rebuilds no longer re-add it.
     */
    fun updateSelection(selectedId: Long?) {
        val realDrawerState = drawerState
        this@NavigationDrawerViewModel.selectedId = selectedId
        realDrawerState.globalFeatures.onEach { it.isSelected = false }
        realDrawerState.solmeBexCollections.onEach {
            it.isSelected = false
            var selectedItemIndex = -1
            it.flexSpaces.forEachIndexed { index, itemState ->
                itemState.isSelected = false
                // Equality with selectedItem locates the temporary item, if this collection holds
                // it.
                if (selectedItem == itemState) {
                    selectedItemIndex = index
                }
            }
            // Example: temporary item id 42; updateSelection(7) removes it, updateSelection(42)
            // keeps it, updateSelection(null) removes it.
            if (selectedItemIndex > -1 && (selectedId == null || (selectedItem?.id != selectedId))) {
                it.flexSpaces.removeAt(selectedItemIndex)
            }
        }

        if (selectedItem?.id != selectedId) {
            selectedItem = null
        }
    }

    /**
     * Rebuilds the drawer whenever any of the three flows emits, using the latest value of each;
     * combine waits until every flow has emitted once. It subscribes to the user and network
     * cached at call time, which is why refresh restarts it after swapping them.
     */
    private fun observeIndicators(): Job {
        return combine(
            network.solmeBexCollectionsFlow,
            indicatorsRepository.indicatorsFlow,
            user.isAutoJoinCoachmarkDismissed,
        ) { solmeBexCollections, indicatorsList, isAutoJoinCoachmarkDismissed ->
            val indicatorsMap = indicatorsList.associateBy { it.spaceId }
            buildDrawerState(
                solmeBexCollections = solmeBexCollections,
                indicatorsMap = indicatorsMap,
                isAutoJoinCoachmarkDismissed = isAutoJoinCoachmarkDismissed
            )
        }.launchIn(viewModelScope)
    }

    /**
     * When the id matches no loaded collection nothing changes, not even the previous selection.
     */
    fun onCollectionResumed(collectionId: Long) {
        drawerState.solmeBexCollections.firstOrNull { it.id == collectionId }
            ?.let { collectionState ->
                updateSelection(collectionState.id)
                collectionState.isSelected = true
            }
    }

    /**
     * Selects the matching loaded space if a collection holds it; otherwise builds a temporary
     * item from the repository so the drawer still highlights the open space.
     */
    fun onSolmeBexResumed(spaceId: Long) {
        var hasState = false
        drawerState.solmeBexCollections.forEach { collectionState ->
            collectionState.flexSpaces.firstOrNull { stateItem -> stateItem.id == spaceId }
                ?.let { fsState ->
                    hasState = true
                    updateSelection(fsState.id)
                    fsState.isSelected = true
                }
        }
        // Reached only when no loaded collection lists the space.
        if (!hasState) {
            val solmeBex = solmeBexRepository.get(spaceId)
            // No indicator when the repository has none for this space; membership is taken from
            // the space itself here, whereas rebuilds ask the user.
            val indicator = indicatorsRepository.get(spaceId)?.let { indicators ->
                indicatorFor(
                    indicators = indicators,
                    isFlexMember = solmeBex.isMember,
                    featureFlagContainer = solmeBex
                )
            }
            // Position 0 serves both as the insertion index below and as the sort key when later
            // rebuilds re-add the item.
            val action = SolmeBexItemState(
                id = solmeBex.id,
                collectionId = solmeBex.collectionId,
                name = MNString.fromString(solmeBex.name),
                position = 0,
                avatarUrl = solmeBex.darkAvatarUrl.takeIf {
                    // The dark avatar is used only when it is non-blank and the network enables
                    // DARK_MODE_BRAND_ASSETS; otherwise the light avatar.
                    !it.isNullOrBlank() &&
                            network.isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS)
                } ?: solmeBex.lightAvatarUrl,
                activityIndicatorState = indicator,
                isSelected = true
            )

            // Runs before selectedItem is replaced, so a previous temporary item with a different
            // id is removed from its collection first.
            updateSelection(action.id)

            action.selectionHandler = {
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = solmeBex.id,
                        onSuccess = { closeDrawer(sideEffect = null) }
                    )
                )
            }

            action.reselectionHandler = {
                closeDrawer(sideEffect = null)
            }

            // Remembered so buildDrawerState re-inserts it into rebuilt lists until the selection
            // changes.
            selectedItem = action
            // If the collection is not loaded, the item is remembered but appears only once a
            // rebuild includes that collection.
            drawerState.solmeBexCollections.firstOrNull { it.id == solmeBex.collectionId }
                ?.flexSpaces?.add(action.position, action)
        }
    }

    /**
     * Matches the feature whose toOwnableSpaceFeature() value equals the given type string;
     * nothing changes when no feature matches or its id value is null.
     */
    fun onGlobalFeatureResumed(featureType: String) {
        val network = network
        network.features.firstOrNull {
            it.toOwnableSpaceFeature() == featureType
        }?.id?.value?.let { featureId ->
            updateSelection(featureId)
            drawerState.globalFeatures.firstOrNull { it.id == featureId }
                ?.let { it.isSelected = true }
        }
    }

    /**
     * Re-reads user and network. A different id, or merely a different instance by reference,
     * restarts the observer, clears the selection and forgets expansion states. The drawer is then
     * rebuilt from snapshots in every case.
     */
    fun refresh() {
        val currentUser = getUser()
        val currentNetwork = getNetwork()
        if (currentUser.id != user.id
            || currentNetwork.id != network.id
            || currentUser !== user
            || currentNetwork !== network
        ) {
            user = currentUser
            network = currentNetwork
            // Cancelled before restarting so the old user's and network's flows stop rebuilding
            // the drawer.
            job.cancel()
            job = observeIndicators()
            // Clears the selection and removes any temporary space item.
            updateSelection(null)
            // Collections then start from their default expansion on the next build.
            collectionAndExpansionStateMap.clear()
        }

        viewModelScope.launch {
            updateDrawerState(
                solmeBexCollections = network.solmeBexCollections,
                indicatorsMap = indicatorsRepository.allIndicators.associateBy { it.spaceId }
            )
        }
    }

    /**
     * Clearing the selection here also removes the temporary item added by onSolmeBexResumed.
     */
    fun onPaused() {
        updateSelection(null)
    }

    /**
     * Only closes the drawer; no command or follow-up effect is sent.
     */
    private fun quickCreateCollection() {
        closeDrawer(sideEffect = null)
    }

    /**
     * Same as quickCreateCollection: closes the drawer with no follow-up.
     */
    private fun quickCreateSolmeBex() {
        closeDrawer(sideEffect = null)
    }

    /**
     * Rewrites every part of drawerState: header fields, click handlers, global features,
     * collections with their spaces, and custom links. Header fields and pruning of the expansion
     * map use the cached network, while the collection list comes from the parameter, which may be
     * a newer flow emission.
     */
    private fun buildDrawerState(
        solmeBexCollections: List<SolmeBexCollection>,
        indicatorsMap: Map<Long, Indicators>,
        isAutoJoinCoachmarkDismissed: Boolean
    ): List<LinkItemState> {
        val network = network
        drawerState.isGoLiveNetworkEnabled = network.canCurrentUserGoLive
        drawerState.isNetworkSettingsEnabled = network.isHostOrModerator
        drawerState.isQuickCreateEnabled = network.isHostOrModerator
        drawerState.networkName = network.name.toMNString()
        drawerState.networkAvatarUrl = network.lightAvatarUrl
        drawerState.isBannerEnabled = network.isBrandBannerOnColorEnabled
        drawerState.networkBannerUrl = network.brandBannerOnColorUrl
        // The quick-create handlers launch in viewModelScope but only close the drawer.
        drawerState.quickCreateCollectionClickHandler = { viewModelScope.launch { quickCreateCollection() } }
        drawerState.quickCreateSolmeBexClickHandler = { viewModelScope.launch { quickCreateSolmeBex() } }
        // Closes the drawer first, then shows the network details dialog as closeDrawer's
        // follow-up; dismissing the dialog resets the side effect.
        drawerState.networkDetailsClickHandler = {
            closeDrawer(
                SideEffect.ShowNetworkDetailsDialog { resetSideEffect() }
            )
        }
        // Settings navigations close the drawer only once the command reports success.
        drawerState.networkSettingsClickHandler = {
            sendNavigationCommand(
                NavigateToNetworkSettings(
                    onSuccess = { closeDrawer(sideEffect = null) }
                )
            )
        }
        drawerState.personalSettingsClickHandler = {
            sendNavigationCommand(
                NavigateToPersonalSettings(
                    onSuccess = { closeDrawer(sideEffect = null) }
                )
            )
        }
        // Go-live is published directly, without closing the drawer first.
        drawerState.goLiveNetworkClickHandler = {
            sideEffectFlow.update { SideEffect.GoLiveNetwork { resetSideEffect() } }
        }
        // Cleared and refilled so the same list object stays in drawerState across rebuilds.
        drawerState.globalFeatures.clear()
        // Only Discovery, Event, Feed and MemberList produce entries, each marked selected when
        // its id equals selectedId; every other feature, including the EMPTY variants, maps to
        // null and is dropped.
        drawerState.globalFeatures.addAll(network.features.mapNotNull { feature ->
            when (feature) {
                is Discovery -> GlobalFeatureState(
                    feature.id.value,
                    feature.name,
                    R.drawable.compass_filled,
                    selectedId == feature.id.value
                ).apply {
                    // The selection handler navigates and closes the drawer on success; the
                    // reselection handler only closes it. The same pair recurs for each entry type
                    // below.
                    selectionHandler = {
                        sendNavigationCommand(
                            NavigateToDiscovery(feature.parentId, { closeDrawer(sideEffect = null) })
                        )
                    }
                    reselectionHandler = {
                        closeDrawer(sideEffect = null)
                    }
                }

                is Event -> GlobalFeatureState(
                    feature.id.value,
                    feature.name,
                    R.drawable.calendar_filled,
                    selectedId == feature.id.value
                ).apply {
                    selectionHandler = {
                        sendNavigationCommand(
                            NavigateToEvents(
                                feature.parentId,
                                onSuccess = { closeDrawer(sideEffect = null) }
                            )
                        )
                    }
                    reselectionHandler = {
                        closeDrawer(sideEffect = null)
                    }
                }

                is Feed -> GlobalFeatureState(
                    feature.id.value,
                    feature.name,
                    R.drawable.feed_card_filled,
                    selectedId == feature.id.value
                ).apply {
                    selectionHandler = {
                        sendNavigationCommand(
                            NavigateToFeed(
                                feature.parentId,
                                onSuccess = { closeDrawer(sideEffect = null) }
                            )
                        )
                    }
                    reselectionHandler = {
                        closeDrawer(sideEffect = null)
                    }
                }

                is MemberList -> GlobalFeatureState(
                    feature.id.value,
                    feature.name,
                    R.drawable.people_fill_16,
                    selectedId == feature.id.value
                ).apply {
                    selectionHandler = {
                        sendNavigationCommand(
                            NavigateToMembersDirectory(
                                feature.parentId,
                                onSuccess = { closeDrawer(sideEffect = null) }
                            )
                        )
                    }
                    reselectionHandler = {
                        closeDrawer(sideEffect = null)
                    }
                }

                is Course,
                is SpacePage,
                is Hashtab,
                is EventPage,
                is Chat,
                is Feature.EMPTY,
                is Course.EMPTY,
                is Event.EMPTY,
                is Feed.EMPTY,
                is MemberList.EMPTY,
                is Discovery.EMPTY,
                is SpacePage.EMPTY,
                is Hashtab.EMPTY,
                is EventPage.EMPTY,
                is Chat.EMPTY -> null
                else -> null
            }
        })

        // Drops remembered expansion for collections no longer in the network, so the map holds
        // only current collection ids.
        val collectionIds = network.solmeBexCollections.map { it.id }
        val collectionExpansionStateMap =
            collectionAndExpansionStateMap.filterKeys { collectionIds.contains(it) }
        this.collectionAndExpansionStateMap.clear()
        this.collectionAndExpansionStateMap.putAll(collectionExpansionStateMap)

        // Shared across all collections, so at most one space in the whole drawer shows the
        // auto-join coachmark: the first, in collection then space order, with AUTOJOIN_SPACE
        // enabled, and none once the coachmark is dismissed.
        var collectionMapHasAutoJoin = false
        drawerState.solmeBexCollections.clear()
        drawerState.solmeBexCollections.addAll(
            solmeBexCollections.map { collection ->
                val collectionId = collection.id
                val collectionItems =
                    collection.flexSpaces.map { space ->
                        val spaceId = space.id
                        // No entry in the indicators map means no activity indicator for the
                        // space.
                        val indicatorLabel = indicatorsMap[spaceId]?.let { spaceIndicators ->
                            indicatorFor(
                                indicators = spaceIndicators,
                                isFlexMember = user.isSolmeBexMember(spaceId),
                                featureFlagContainer = space
                            )
                        }
                        val showAutoJoin = !collectionMapHasAutoJoin &&
                                !isAutoJoinCoachmarkDismissed &&
                                space.enabledFeatures.getOrFalse(FeatureFlag.AUTOJOIN_SPACE)
                        // The promoted badge appears only on spaces the user has not joined that
                        // have PROMOTED_SPACE enabled, and only when no activity indicator was
                        // chosen.
                        val promotedIndicatorState = if (indicatorLabel == null &&
                            !space.isMember &&
                            space.enabledFeatures.getOrFalse(FeatureFlag.PROMOTED_SPACE)
                        ) {
                            PromotedIndicatorState(space.color)
                        } else {
                            null
                        }
                        // Latches true after the first coachmark, so every later space in this and
                        // following collections gets false.
                        collectionMapHasAutoJoin = collectionMapHasAutoJoin || showAutoJoin
                        SolmeBexItemState(
                            id = spaceId,
                            collectionId = space.collectionId,
                            name = MNString.fromString(space.name),
                            position = space.position,
                            avatarUrl = space.darkAvatarUrl.takeIf {
                                !it.isNullOrBlank() &&
                                        network.isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS)
                            } ?: space.avatarUrl,
                            activityIndicatorState = indicatorLabel,
                            promotedIndicatorState = promotedIndicatorState,
                            showCoachmark = showAutoJoin,
                            isSelected = selectedId == spaceId
                        ).apply {
                            selectionHandler = {
                                sendNavigationCommand(
                                    NavigateToSpace(
                                        spaceId = spaceId,
                                        onSuccess = { closeDrawer(sideEffect = null) }
                                    )
                                )
                            }

                            reselectionHandler = {
                                closeDrawer(sideEffect = null)
                            }
                        }
                    }.toMutableList().apply {
                        // Re-inserts the temporary selected item into its own collection while the
                        // loaded spaces still lack it; sortedBy is stable, so the appended item
                        // follows any loaded item that shares its position.
                        selectedItem?.let { event ->
                            if (event.collectionId == collectionId &&
                                collection.flexSpaces.none { it.id == event.id }
                            ) {
                                add(event)
                            }
                        }
                    }.sortedBy { it.position }

                // Visible when members may see it, the user joined any of its spaces, it or the
                // temporary item's collection is selected, or the user is a host or moderator.
                val visible = collection.isVisibleToMembers ||
                        collection.userHasJoinedAnySpace ||
                        selectedId == collectionId ||
                        user.isHostOrModerator ||
                        selectedItem?.collectionId == collectionId

                // The first matching case wins. Example: a visible collection where nothing is
                // joined gets Explore for regular users and CreateASpace for hosts or moderators;
                // with joined spaces not all displayed it gets SeeMore with the remaining count;
                // an invisible collection gets none.
                val overflowItem = when {
                    !visible -> null
                    !collection.userHasJoinedAnySpace && !network.isHostOrModerator ->
                        SolmeBexCollectionOverflowItem.Explore {
                            sendNavigationCommand(
                                NavigateToSolmeBexCollection(
                                    collectionId = collectionId,
                                    onSuccess = { closeDrawer(sideEffect = null) }
                                )
                            )
                        }

                    !collection.userHasJoinedAnySpace && network.isHostOrModerator ->
                        SolmeBexCollectionOverflowItem.CreateASpace {
                            sendNavigationCommand(
                                NavigateToCreateSolmeBex(
                                    collection = collection,
                                    onSuccess = { closeDrawer(sideEffect = null) }
                                )
                            )
                        }

                    collection.userHasJoinedAnySpace && !collection.allJoinedSpacesDisplayed ->
                        SolmeBexCollectionOverflowItem.SeeMore(
                            spacesLeftToDiscover = collection.remainingSpacesLeftToDisplay,
                        ) {
                            sendNavigationCommand(
                                NavigateToSolmeBexCollection(
                                    collectionId = collectionId,
                                    onSuccess = { closeDrawer(sideEffect = null) }
                                )
                            )
                        }

                    else -> null
                }

                // Remembered state wins; a collection seen for the first time starts expanded only
                // if it has at least one space item.
                val isExpanded =
                    collectionExpansionStateMap[collectionId] ?: collectionItems.isNotEmpty()
                // Written back so the next rebuild keeps this state.
                this@NavigationDrawerViewModel.collectionAndExpansionStateMap[collectionId] = isExpanded
                // Buckets each item's indicator by kind for the ranking below; items without one
                // are skipped.
                val liveIndicators = mutableListOf<ActivityIndicatorState>()
                val countIndicators = mutableListOf<ActivityIndicatorState>()
                val dotIndicators = mutableListOf<ActivityIndicatorState>()
                collectionItems.forEach { solmeBexState ->
                    when (val state = solmeBexState.activityIndicatorState) {
                        is ActivityIndicatorState.Count -> countIndicators.add(state)
                        is ActivityIndicatorState.Dot -> dotIndicators.add(state)
                        is ActivityIndicatorState.Live -> liveIndicators.add(state)
                        else -> Unit
                    }
                }
                // Live ranks above Count, and Count above Dot; within a kind the first item in
                // position order wins, so items with Dot, Count 3 and Count 12 give Count 3.
                val rankedActivityIndicatorState = when {
                    liveIndicators.isNotEmpty() -> liveIndicators.first()
                    countIndicators.isNotEmpty() -> countIndicators.first()
                    dotIndicators.isNotEmpty() -> dotIndicators.first()
                    else -> null
                }
                // The header shows the ranked indicator only as collapsedIndicator allows, so
                // never while expanded.
                val activityIndicatorCollapsed = collapsedIndicator(
                    showExpanded = isExpanded,
                    activityIndicatorCollapsed = rankedActivityIndicatorState,
                    flexSpaces = collectionItems
                )
                SolmeBexCollectionState(
                    id = collectionId,
                    position = collection.position,
                    name = MNString.fromString(collection.name),
                    isSelected = selectedId == collectionId,
                    flexSpaces = collectionItems,
                    overflowItem = overflowItem,
                    activityIndicatorState = activityIndicatorCollapsed,
                    isVisible = visible
                ).apply {
                    // Set after construction and then toggled by expansionHandler.
                    this.isExpanded = isExpanded
                    selectionHandler = {
                        sendNavigationCommand(
                            NavigateToSolmeBexCollection(
                                collectionId = collectionId,
                                onSuccess = { closeDrawer(sideEffect = null) }
                            )
                        )
                    }

                    reselectionHandler = {
                        closeDrawer(sideEffect = null)
                    }

                    // Toggling stores the new state in the map so rebuilds keep it, and recomputes
                    // the header indicator from the ranking and items captured at build time,
                    // which stay fixed until the next rebuild.
                    expansionHandler = {
                        this.isExpanded = !this.isExpanded
                        this@NavigationDrawerViewModel.collectionAndExpansionStateMap[collectionId] =
                            this.isExpanded

                        this.activityIndicatorState = collapsedIndicator(
                            showExpanded = this.isExpanded,
                            activityIndicatorCollapsed = rankedActivityIndicatorState,
                            flexSpaces = collectionItems
                        )
                    }
                }
            }
        )
        // Each custom link publishes a ShowCustomLink effect with its URL without closing the
        // drawer; the UI clears it through the callback.
        val linkItems: List<LinkItemState> = network.customLinks.map {

            LinkItemState(title = it.name.toMNString()) {
                sideEffectFlow.update { _ -> SideEffect.ShowCustomLink(it.url) { resetSideEffect() } }
            }
        }

        drawerState.linkItems.clear()
        drawerState.linkItems.addAll(linkItems)

        // Returns the new link items, which are also copied into drawerState.linkItems.
        return linkItems
    }

    /**
     * Supplies this view model's dependencies to ViewModelProvider.
     */
    class Factory(
        private val getUser: () -> User,
        private val getNetwork: () -> Network,
        private val solmeBexRepository: SpaceRepository<SolmeBex>,
        private val indicatorsRepository: IndicatorsRepository,
        private val navigationBus: Message.Bus<NavigationCommand>,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class throws IllegalArgumentException; the unchecked cast
            // matches the class just compared.
            return when (modelClass) {
                NavigationDrawerViewModel::class.java ->
                    NavigationDrawerViewModel(
                        getUser = getUser,
                        getNetwork = getNetwork,
                        solmeBexRepository = solmeBexRepository,
                        indicatorsRepository = indicatorsRepository,
                        navigationBus = navigationBus,
                    ) as T
                else -> throw IllegalArgumentException("Model Class: $modelClass is not supported.")
            }
        }
    }
}
