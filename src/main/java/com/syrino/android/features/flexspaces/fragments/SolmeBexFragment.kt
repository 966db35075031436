/*
 * Shows one space as a screen made of a header, a join button, a title bar, a tab bar of the
 * space's features and a pager with one child page per feature. createForSpace packs the
 * arguments, and onViewCreated wires the components, picks the first tab from selectedFeature or
 * the "feature" argument, and subscribes to the event bus, the indicator flow and the online
 * live-space collection. Space updates re-run repopulateSpaceDependentComponents or refreshTabs,
 * and onDestroyView removes the callbacks added in onViewCreated. FeaturePagerAdapter maps each
 * position to a cached child fragment by the feature's key, and gives loading pages fixed ids so
 * they are swapped out later. A caller can queue one action per feature key with setPendingAction,
 * and that action runs on the matching page once it is bound and resumed.
 */
package com.syrino.android.features.flexspaces.fragments

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.contexts.dimenFor
import com.syrino.android.contexts.launchCollect
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.WhiteGrey3FillButtonStyle
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.component.viewpager.TabLayoutComponent
import com.syrino.android.app.component.viewpager.TabLayoutModel
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.component.viewpager.ViewPagerModel
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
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
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.utils.LazyVar
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.data.models.User
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.databinding.FragmentSolmeBexBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.load
import com.syrino.android.extensions.navigationBus
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.flexspaces.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.flexspaces.api.SpaceDeletedEvent
import com.syrino.android.features.flexspaces.api.SpaceUpdatedEvent
import com.syrino.android.features.flexspaces.api.UserLeftSpaceEvent
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.BlankFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.AnimationHelper
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import kotlin.math.abs

@FeedNavigation
@ShowDrawerButton
class SolmeBexFragment : MBFragment() {
    companion object {
        /**
         * Builds the screen for one space. The list types are stored only when they are non-null,
         * so the readers in FeaturePagerAdapter fall back to "upcoming" and
         * SpaceMembersFragment.defaultTab. For example, createForSpace(42, "events") stores
         * space_id = 42L and feature = "events", and adds no list-type keys.
         */
        fun createForSpace(
            spaceId: Long,
            selectedFeature: String = "",
            eventListType: String? = null,
            memberListType: Int? = null
        ): SolmeBexFragment {
            val fragment = SolmeBexFragment()
            // Reuses an arguments bundle if one is already set, and otherwise starts a new Bundle.
            val arguments = fragment.arguments ?: Bundle()

            val values = mutableMapOf<String, Serializable>()
            values["space_id"] = spaceId
            values["feature"] = selectedFeature
            if (eventListType != null) {
                values["event_list_type"] = eventListType
            }
            if (memberListType != null) {
                values["member_list_type"] = memberListType
            }
            // These key names must match the getArgumentSafe reads: "space_id" and "feature" in
            // the fragment, and "event_list_type" and "member_list_type" in the adapter.
            values.forEach { (key, value) -> arguments.putSerializable(key, value) }

            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Inner class, so it reads the enclosing fragment's primarySpaceContext and pendingAction
     * directly. Each page fragment is held in a property of the adapter, so repeated requests for
     * the same feature key return the same instance while this adapter lives.
     */
    inner class FeaturePagerAdapter() : FragmentStateAdapter(this@SolmeBexFragment) {

        /**
         * Read lazily from the arguments the first time the events page is built; "upcoming" is
         * used when createForSpace got no eventListType.
         */
        private val eventListType: String by lazy {
            getArgumentSafe("event_list_type", "upcoming")
        }

        private val memberListType by lazy {
            getArgumentSafe("member_list_type", SpaceMembersFragment.defaultTab)
        }

        private val blankFragment by lazy { BlankFragment.createDefault() }
        private val tocFragment by lazy { TableOfContentsFragment.createForSpace(primarySpaceContext) }
        private val eventsFragment by lazy { EventsFragment.create(primarySpaceContext, eventListType) }
        private val feedFragment by lazy { ContextualFeedFragment.createSingleFiltered(primarySpaceContext) }
        private val discoveryFragment by lazy { DiscoveryFragment.forSpace(primarySpaceContext) }
        private val memberListFragment by lazy { SpaceMembersFragment.create(primarySpaceContext, memberListType) }
        val spacePageFeature by lazy { primarySpaceContext.spacePageFeature }
        val eventPageFeature by lazy { primarySpaceContext.eventPageFeature }
        private val hashtabFragment by lazy { HashtabFragment.forSpace(primarySpaceContext) }
        /**
         * The chat page shows the conversation detail when Conversations already holds a
         * conversation for this space's id. Otherwise it shows a spinner placeholder whose
         * consumer asks Conversations to load the conversation for the space.
         */
        var chatFragment: MBFragment by LazyVar {
            val conversation = Conversations.findConversationById(primarySpaceContext.id)
            if (conversation != null) SolmeBexConversationDetailFragment.create(conversation)
                    else PlaceholderFragment.createWithSpinner(MNConsumer {
                        Conversations.loadConversationForSpace(primarySpaceContext)
                    })
        }
        /**
         * The space page shows the cached post card for spacePageFeature's id as a post detail
         * when Feed has one, and otherwise shows a spinner placeholder.
         */
        var spacePageFragment: MBFragment by LazyVar {
            val postCard = com.syrino.android.features.feed.models.Feed.getPostCard(spacePageFeature.id.value)
            if (postCard != null) PostDetailFragment.createForSpacePage(postCard)
                    else PlaceholderFragment.createWithSpinner(app.handlers.SwitchedActionConsumer(this@FeaturePagerAdapter, this@SolmeBexFragment, 5) as MNConsumer<PlaceholderFragment>)
        }

        /**
         * Same pattern for the event page: the placeholder's consumer asks Feed to refresh the
         * post card, passing two no-op consumers.
         */
        var eventPageFragment: MBFragment by LazyVar {
            val postCard = com.syrino.android.features.feed.models.Feed.getPostCard(eventPageFeature.id.value)
            if (postCard != null) PostDetailFragment.createForEventPage(postCard)
                else PlaceholderFragment.createWithSpinner(MNConsumer {
                    com.syrino.android.features.feed.models.Feed.refreshPostCard(eventPageFeature.id.value, "", MNConsumer { }, MNConsumer { })
                })
        }

        /**
         * A position outside the feature list gives a null feature, and a key not listed here also
         * falls to blankFragment. For example, if the feature at position 1 has the key "events",
         * this returns eventsFragment.
         */
        fun fragmentAt(position: Int) : MBFragment {
            return when (featureAt(position)?.toOwnableSpaceFeature()) {
                "feed" -> feedFragment
                "course_content" -> tocFragment
                "discovery" -> discoveryFragment
                "events" -> eventsFragment
                "hashtab" -> hashtabFragment
                "member_list" -> memberListFragment
                "chat" -> chatFragment
                "space_page" -> spacePageFragment
                "event_page" -> eventPageFragment
                else -> blankFragment
            }
        }

        /**
         * primarySpaceContext goes through SolmeBex.get on every read, so the count follows the
         * space's current feature list.
         */
        override fun getItemCount(): Int =  primarySpaceContext.features.size

        override fun createFragment(position: Int) : Fragment = fragmentAt(position)

        /**
         * getOrNull makes an out-of-range position return null instead of throwing.
         */
        fun featureAt(position: Int) : Feature<*>? = primarySpaceContext.features.getOrNull(position)

        // Placeholder pages get fixed ids so they are replaced once their content has loaded
        override fun getItemId(position: Int) : Long {
            // A position with no feature reports RecyclerView.NO_ID.
            val feature = featureAt(position) ?: return RecyclerView.NO_ID

            // A space page without a post card reports the fixed id. Once Feed has the card, the
            // same position reports the feature's own id, and containsItem stops accepting the
            // fixed id. That mismatch is what makes FragmentStateAdapter drop the placeholder and
            // create the page again. Chat follows the same rule, keyed on whether a conversation
            // exists for the space.
            return when(feature) {
                is SpacePage -> when(com.syrino.android.features.feed.models.Feed.hasPostCard(feature.id.value)) {
                    true -> feature.id.value
                    false -> 2131365783L
                }
                is EventPage -> when(com.syrino.android.features.feed.models.Feed.hasPostCard(feature.id.value)) {
                    true -> feature.id.value
                    false -> 2131363288L
                }
                is Chat -> when(Conversations.findConversationById(primarySpaceContext.id)) {
                    null -> 2131362641L
                    else -> feature.id.value
                }
                else -> feature.id.value
            }
        }
        /**
         * The fixed ids count as present only while their content is still missing. Every other id
         * counts as present when some current feature has that id, so a feature removed from the
         * space lets its page go.
         */
        override fun containsItem(id: Long) = when(id) {
            2131365783L -> !com.syrino.android.features.feed.models.Feed.hasPostCard(primarySpaceContext.spacePageFeature.id.value)
            2131363288L -> !com.syrino.android.features.feed.models.Feed.hasPostCard(primarySpaceContext.eventPageFeature.id.value)
            2131362641L -> Conversations.findConversationById(primarySpaceContext.id) == null
            else -> primarySpaceContext.features.any { it.id.value == id }
        }

        /**
         * After the normal bind, a queued action for this page is started, and this page is stored
         * as the sticky navigation destination.
         */
        override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)
            runPendingAction(position)
            updateStickyNavDestination(position)
        }

        /**
         * The action runs only when the key of the bound page's feature equals the queued key. It
         * waits in the child fragment's lifecycleScope until that fragment is resumed, and
         * pendingAction is cleared only after it runs, so a page destroyed before resuming leaves
         * the action queued. switchToFeature also calls this directly when the target tab is
         * already selected.
         */
        fun runPendingAction(position: Int) {
            pendingAction?.let {
                if (featureAt(position)?.toOwnableSpaceFeature() == it.first) {
                    val fragment = fragmentAt(position)
                    fragment.lifecycleScope.launchWhenResumed {
                        it.second(fragment)
                        pendingAction = null
                    }
                }
            }
        }

        /**
         * Writes the space and this page's feature key as JSON under the sticky-navigation key in
         * shared preferences. Nothing is written when the position has no feature or its key is
         * null.
         */
        fun updateStickyNavDestination(position: Int) {
            featureAt(position)?.toOwnableSpaceFeature()?.let { feature ->
                SharedPrefUtil.putString(
                    SharedPrefsConfig.getStickyNavigationDestinationKey(),
                    JsonConverter.serializeStickyNavigationDestination(
                        StickyNavigationDestination.createForSolmeBex(
                            solmeBex = primarySpaceContext,
                            selectedFeature = feature
                        )
                    )
                )
            }
        }
    }


    /**
     * Set in onCreateView; the listeners and component setup in onViewCreated read it.
     */
    var binding: FragmentSolmeBexBinding by autoCleared()
    /**
     * A missing space_id reads as -1, and that value is passed on to SolmeBex.get.
     */
    val spaceId: Long by lazy { getArgumentSafe("space_id", -1L) }
    /**
     * There is no caching here: every access calls SolmeBex.get with spaceId, so each read sees
     * whatever that call returns at that moment.
     */
    override val primarySpaceContext: SolmeBex
        get() = SolmeBex.get(spaceId)
    /**
     * Stays Feature.EMPTY until a tab is chosen. onViewCreated treats EMPTY as "nothing chosen
     * yet" and falls back to the "feature" argument; onTabSelected overwrites it on each
     * selection.
     */
    var selectedFeature : Feature<*> = Feature.EMPTY
    /**
     * Assigned in onViewCreated. switchToFeature and onUpdateFragmentView throw
     * UninitializedPropertyAccessException if they run before that.
     */
    private lateinit var adapter: FeaturePagerAdapter
    private val tabLayoutComponent = TabLayoutComponent(TabLayoutModel())
    val viewPagerComponent = ViewPagerComponent(ViewPagerModel())
    /**
     * Links the tab bar to the pager. refreshTabs calls populate on it, and onViewCreated gives it
     * the tab configuration strategy that builds each tab's custom view.
     */
    val tabLayoutDriver = ViewPagerTabLayoutDriver(tabLayoutComponent, viewPagerComponent)
    private val fabComponent = FloatingActionButtonComponent(FloatingActionButtonModel())
    val titleComponent = TitleComponent(TitleModel())
    private val joinButtonComponent = ButtonComponent(ButtonModel())
    val spaceHeaderComponent = SpaceHeaderComponent(SpaceHeaderModel())
    /**
     * Holds a feature key and the action to run on that page. Only one action is held at a time,
     * so a new setPendingAction call replaces any action still waiting.
     */
    private var pendingAction: Pair<String, (MBFragment) -> Unit>? = null
    /**
     * The argument is ignored. Whenever the online live-space collection adds an entry,
     * spaceObserver is attached to the entry for this space; the removal handler below detaches
     * it.
     */
    private val onItemAddedHandler : (Any) -> Unit = {
        Network.current().onlineLiveSpaces.getFromParent(primarySpaceContext.id)
            .addOnPropertyChangedCallback(spaceObserver)
    }
    private val onItemRemovedHandler : (Any) -> Unit = {
        Network.current().onlineLiveSpaces.getFromParent(primarySpaceContext.id)
            .removeOnPropertyChangedCallback(spaceObserver)
    }

    /**
     * Re-applies everything that depends on the space's state after a SpaceUpdatedEvent. The steps
     * are the title, join-button visibility, a header redraw, the tabs, the tab indicator color
     * from the header color, and the FAB theme.
     */
    private fun repopulateSpaceDependentComponents() = apply {
        configureTitle()

        //Join button
        joinButtonComponent.getModel().apply {
            toggleVisible(primarySpaceContext.isPublic && !primarySpaceContext.isMember)
        }
        //Header
        spaceHeaderComponent.getModel().markDirty()
        refreshTabs()
        //Tab bar
        tabLayoutComponent.getModel().apply {
            selectTabIndicatorColor = primarySpaceContext.overrideTheme.headerColor
            markDirty()
        }
        //FAB
        fabComponent.getModel().apply {
            setThemeContext(primarySpaceContext.overrideTheme)
            markDirty()
        }
    }

    /**
     * Property changes may be reported off the main thread, so the work is posted to the UI
     * thread. Only the all-properties id redraws the header; every other property id is ignored.
     */
    private val spaceObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            AppUtil.runOnUiThread {
                when (propertyId) {
                    // 0 is the id reported when all properties changed
                    0 -> {
                        spaceHeaderComponent.getModel().markDirty()
                    }
                }
            }
        }
    }

    /**
     * Finds the first feature whose key matches. For example, with features [Feed, Chat] and
     * "chat", the index is 1. If tab 0 is showing, tab 1 is selected and the page bind runs any
     * queued action. If tab 1 is already showing, no new bind happens, so the queued action is
     * started here instead. An unknown or disabled key only logs a debug line.
     */
    fun switchToFeature(featureType: String) {
        val index = primarySpaceContext.features.indexOfFirst { feature ->
            feature.toOwnableSpaceFeature() == featureType
        }

        if (index >= 0) {
            if (index != tabLayoutComponent.model.selectedTabIndex) {
                tabLayoutComponent.model.setSelectedTab(index, true)
            }
            else {
                adapter.runPendingAction(index)
            }
        }
        else {
            Timber.d("Couldn't switch to feature '$featureType', it may not be enabled!")
        }
    }

    /**
     * The label starts white when the tab is selected and grey_6 when it is not. A badge or count
     * later forces it to white bold even on an unselected tab. For example, an unselected Chat tab
     * with 5 unread messages gets a white bold label and a count indicator showing 5. With no
     * indicators loaded for the space, both the badge and the indicator are hidden.
     */
    fun styleTabForFeature(tabLayoutBinding: FeatureTabLayoutBinding, selected: Boolean, feature: Feature<*>) {

        var showBadge = false

        with(tabLayoutBinding) {
            with(labelTextView) {
                text = feature.name.get(root.context)
                setTextColor(if(selected) MNColor.white else MNColor.grey_6)
                setFont("medium")
            }

            // Looked up by space id; null means no indicators are available for this space.
            val indicators = IndicatorsRepository.get(primarySpaceContext.id)

            if (indicators == null) {
                tabIndicator.gone()
                tabBadge.gone()
            }
            else {
                tabIndicator.setInnerColorStyle(8)
                // Each feature type chooses among a live badge, a count indicator, or only an
                // emphasised label, which is set through showBadge.
                when (feature) {
                    is Event -> {
                        if (indicators.hasLiveEvent) {
                            tabBadge.apply {
                                setBadgeModel(
                                    BadgeModel.createLiveBadge(
                                        1,
                                        shouldAnimate = true
                                    )
                                )
                                visible()
                            }

                            tabIndicator.gone()
                            showBadge = true
                        }
                        else if (indicators.hasNewEvents) {
                            tabBadge.gone()
                            tabIndicator.gone()
                            showBadge = true
                        }
                    }

                    is Chat -> {
                        // The count indicator is shown only when the space has at least one unread
                        // message.
                        if (indicators.unreadMessageCount > 0) {
                            tabBadge.gone()
                            tabIndicator.apply {
                                setStyle(1)
                                setSize(0)
                                setCount(indicators.unreadMessageCount, 99, false)
                                visible()
                            }
                            showBadge = true
                        }
                    }
                    is Feed -> {
                        if (indicators.hasNewFeedItems) {
                            tabBadge.gone()
                            tabIndicator.gone()
                            showBadge = true
                        }
                    }
                    is Course ->  {
                        if (indicators.hasNewCoursework) {
                            tabBadge.gone()
                            tabIndicator.gone()
                            showBadge = true
                        }
                    }
                    is EventPage -> {
                        // The live badge goes on an event page only when the space has a live
                        // event and its upcoming event's id equals this page's feature id.
                        if (indicators.hasLiveEvent && indicators.upcomingEvent.id == feature.id.value) {
                            tabBadge.apply {
                                setBadgeModel(
                                    BadgeModel.createLiveBadge(
                                        1,
                                        shouldAnimate = true
                                    )
                                )
                                visible()
                            }

                            tabIndicator.gone()
                            showBadge = true
                        }
                        else {
                            tabBadge.gone()
                            tabIndicator.gone()
                        }
                    }
                    is Discovery,
                    is MemberList,
                    is Feature.EMPTY,
                    is Event.EMPTY,
                    is Chat.EMPTY,
                    is Course.EMPTY,
                    is Feed.EMPTY,
                    is Discovery.EMPTY,
                    is MemberList.EMPTY,
                    is SpacePage,
                    is SpacePage.EMPTY,
                    is EventPage.EMPTY, is Hashtab, is Hashtab.EMPTY -> {
                        tabBadge.gone()
                        tabIndicator.gone()
                    }
                }
            }

            if (showBadge) {
                labelTextView.apply {
                    setTextColor(MNColor.white)
                    setFont("bold")
                }
            }
        }
    }

    /**
     * Sets up the title bar. The left icon calls openMainNavigationDrawer, the right icon calls
     * openMoreMenu, and a tap on the title or the bar calls showDrawerButton. The title's name and
     * theme come from the space. Called from onViewCreated and again from
     * repopulateSpaceDependentComponents.
     */
    private fun configureTitle() {
        titleComponent.getModel().apply {
            //Add left button
            addLeftItem(IconGutterModel().apply {
                setId("ID:Primary_Left_Action")
                setIconRes(R.drawable.menu_show_24)
                applyBackgroundStyle()
                onClickHandler = {
                    MyFundamentals.openMainNavigationDrawer()
                }
            })

            //Set title text
            setTitle(primarySpaceContext.name) {
                MyFundamentals.showDrawerButton()
            }

            //Configure visual elements
            toggleShadow(false)
            setThemeContext(primarySpaceContext)
            setCustomStyle(MNColor.transparent, false)

            //Add a right button
            addRightItem(IconGutterModel().apply {
                setId("ID:Primary_Right_Action")
                setIconRes(R.drawable.more_24)
                applyBackgroundStyle()
                onClickHandler = {
                    MyFundamentals.openMoreMenu()
                }
            })

            onClickHandler = {
                MyFundamentals.showDrawerButton()
            }

            markDirty()
        }
    }

    /**
     * Keeps the tab of selectedFeature selected, or tab 0 when that feature is no longer in the
     * list. For example, if the selected feature was removed, indexOf returns -1 and tab 0 is
     * selected. An empty list leaves the selection alone. populate then rebuilds the tabs, so
     * their badges are styled again.
     */
    private fun refreshTabs() = apply {
        updateTabVisibility(tabLayoutComponent)
        val features = primarySpaceContext.features
        val index = features.indexOf(selectedFeature)
        if (features.isNotEmpty()) tabLayoutComponent.getModel().setSelectedTab(if (index < 0) 0 else index, true)
        tabLayoutDriver.populate()
    }

    /**
     * With a background image, the icons get a rounded, half-transparent black backdrop; without
     * one, any earlier backdrop is cleared, since this is also re-applied when the title is set up
     * again.
     */
    private fun IconGutterModel.applyBackgroundStyle() {
        if (primarySpaceContext.hasBackgroundImage) {
            setBackgroundRes(R.drawable.rounded_rectangle_8dp_fill)
            setBackgroundColor(MNColor.black_alpha50)
        }
        else {
            clearBackgroundRes()
            clearBackgroundColor()
        }
    }

    /**
     * Only shows and sets up the FAB; it never hides it. Hiding happens in onTabUnselected, so a
     * feature the user may not create content for leaves the FAB gone.
     */
    fun updateFab(feature: Feature<*>) {
        fabComponent.getModel().apply {
            when (feature) {
                is Event -> {
                    if (primarySpaceContext.canCreate("event")) {
                        iconId = R.drawable.calendar_24
                        setOnClickHandler {
                            MyFundamentals.createEvent(primarySpaceContext)
                        }
                        markDirty()
                        show()
                    }
                }
                is Feed -> {
                    // The first post type the user may create decides the FAB action
                    val action: MNAction? = when {
                        primarySpaceContext.canCreate("tip") -> MNAction {
                            MyFundamentals.composePost(primarySpaceContext, "tip")
                        }
                        primarySpaceContext.canCreate("article") -> MNAction {
                            MyFundamentals.composePost(primarySpaceContext, "article")
                        }
                        primarySpaceContext.canCreate("poll") -> MNAction {
                            MyFundamentals.composePost(primarySpaceContext, "poll")
                        }
                        else -> null
                    }
                    if (action != null) {
                        iconId = R.drawable.pencil_24
                        setOnClickHandler {
                            action.run()
                        }
                        markDirty()
                        show()
                    }
                }
                is MemberList -> {
                    if (primarySpaceContext.canInvite()) {
                        iconId = R.drawable.invite_new_24
                        setOnClickHandler {
                            MyFundamentals.inviteToSpace(primarySpaceContext)
                        }
                        markDirty()
                        show()
                    }
                }
                //Other features have no FAB action
                else -> {}
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        binding = FragmentSolmeBexBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Undoes the three registrations made at the end of onViewCreated before the view is torn
     * down.
     */
    override fun onDestroyView() {
        Network.current().onlineLiveSpaces.let {
            it.getFromParent(primarySpaceContext.id).removeOnPropertyChangedCallback(spaceObserver)
            it.removeOnItemAddedHandler(onItemAddedHandler)
            it.removeOnItemRemovedHandler(onItemRemovedHandler)
        }

        super.onDestroyView()
    }

    /** The shown page is refreshed with the space, e.g. the course's contents when a lesson over them closes. */
    override fun onUpdateFragmentView(intent: android.content.Intent) {
        super.onUpdateFragmentView(intent)
        // If selectedFeature is not in the list, indexOf gives -1, featureAt returns null, and the
        // update goes to blankFragment.
        adapter.fragmentAt(primarySpaceContext.features.indexOf(selectedFeature)).updateViewIfReady(intent)
    }

    override fun onResume() {
        super.onResume()

        // Tells the navigation drawer model, when one exists, which space is now showing.
        navigationDrawerViewModel?.onSolmeBexResumed(primarySpaceContext.id)

        // Stores the selected tab's key as the sticky destination, because the adapter writes it
        // only when a page is bound.
        SharedPrefUtil.putString(
            SharedPrefsConfig.getStickyNavigationDestinationKey(),
            JsonConverter.serializeStickyNavigationDestination(
                StickyNavigationDestination.createForSolmeBex(
                    solmeBex = primarySpaceContext,
                    selectedFeature = selectedFeature.toOwnableSpaceFeature()
                )
            )
        )

        //Mark the auto-join coachmark as dismissed
        if (primarySpaceContext.isFeatureFlagEnabled(FeatureFlag.AUTOJOIN_SPACE)) {
            // The coachmark is dismissed at most once: the user is committed only while the flag
            // is still false, and the commit passes no-op callbacks.
            User.current().also { user ->
                if (!user.isAutoJoinCoachmarkDismissed.value) {
                    user.dismissCoachmarkForAutoJoinEnabledSolmeBex()
                    user.commitChanges(this@SolmeBexFragment, {}, {})
                }
            }
        }

        // Restores the title background if the title was left faded out.
        if (titleComponent.isTitleFadedOut()) AnimationHelper.restoreFadeOut(
            binding.titleComponentBackground
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The image is shown only when the space has a background image. It is requested at screen
        // width by title-bar height with crop fitting, and a grey_1 placeholder shows while it
        // loads.
        binding.backgroundImageView.toggleVisibilityWithAction(
            visible = primarySpaceContext.hasBackgroundImage,
            visibleAction = {
                val url = primarySpaceContext.backgroundImageUrl
                with(binding.backgroundImageView) {
                    load(
                        uri = ImgUtil.generateImagePath(
                            url,
                            Config.getScreenWidth(),
                            dimenFor(R.dimen.title_bar_height),
                            ImageFitType.FIT_CROP
                        ),
                        placeholder = R.color.grey_1
                    )
                }
            }
        )

        binding.appBarLayout.apply {
            setBackgroundColor(MNColor.grey_1)
            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val topHeightLowerLimit = dimenFor(R.dimen.title_bar_height) / 3
                val topSpaceHeight = appBarLayout.totalScrollRange - abs(verticalOffset)
                // Only the tab the user can see drives the motion layout.
                if (!userVisibleHint) return@OnOffsetChangedListener
                val motionLayout = binding.facadeMotionLayout
                // Progress repeats every threshold step. For example, with totalScrollRange 300
                // and verticalOffset -100, topSpaceHeight is 200, 200 % 56 is 32, and progress is
                // 32/56, about 0.57.
                val scrollProgress = topSpaceHeight % topHeightLowerLimit
                val progress = scrollProgress / topHeightLowerLimit.toFloat()

                // An exact multiple of the threshold, such as 112, leaves the motion layout
                // unchanged.
                if (scrollProgress == 0) {
                    return@OnOffsetChangedListener
                }
                else {
                    motionLayout.progress = if (verticalOffset == -1) 1f else progress
                }

                // Below one threshold step the layout is reset to its start. For example, a
                // topSpaceHeight of 40 first sets progress to 40/56, which is then overwritten
                // with 0.
                if (topSpaceHeight < topHeightLowerLimit) {
                    motionLayout.progress = 0f
                }
            })
        }

        // Must exist before the pager model takes it below, and before switchToFeature or
        // onUpdateFragmentView can run.
        adapter = FeaturePagerAdapter()

        titleComponent.attachRootView(binding.titleComponent.root)

        configureTitle()

        spaceHeaderComponent.attachRootView(binding.spaceHeaderComponent.root)
        .withHorizontalMarginsRes(R.dimen.pixel_16dp)
        .withVerticalMarginRes(R.dimen.pixel_8dp)
        .getModel().apply {
            setOwnableSpace(primarySpaceContext)
            onlineLiveSpace = Network.current().onlineLiveSpaces.getFromParent(primarySpaceContext.id)
            overrideTextColor = MNColor.white
            isLeftAvatarVisible = false
            markDirty()
        }

        (binding.spaceHeaderComponent.root.layoutParams as? AppBarLayout.LayoutParams)?.apply {
            // The header scrolls off with the content and comes back as soon as the user scrolls
            // up, because of the enter-always flag.
            scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        }

        //Button to join the space
        joinButtonComponent.attachRootView(binding.spaceJoinButton.root)
        .withHorizontalMarginsRes(R.dimen.pixel_16dp)
        .withVerticalMarginRes(R.dimen.pixel_8dp)
        .getModel()
        .apply {
            buttonText = MNString.fromStringRes(R.string.join)
            componentStyle = WhiteGrey3FillButtonStyle()
            // Shown only for public spaces the user has not joined;
            // repopulateSpaceDependentComponents re-checks this after updates.
            toggleVisible(primarySpaceContext.isPublic && !primarySpaceContext.isMember)
            onClickHandler = {
                // The space reopens once the join is answered, so the reopened screen reads the new membership
                MyFundamentals.joinSpace(primarySpaceContext) { MyFundamentals.navigateToSolmeBexById(primarySpaceContext.id, navigationBus) }
                MyFundamentals.collapseUpperCard(binding)
            }
            markDirty()
        }

        // Each tab gets an inflated custom view. The first pass styles position 0 as selected, and
        // onTabSelected restyles the real selection later. A position past the list is styled as
        // Feature.EMPTY.
        tabLayoutDriver.tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            //Set custom view
            tab.customView =
                LayoutInflater.from(requireActivity()).inflate(R.layout.feature_tab_layout, null)

            //Style
            FeatureTabLayoutBinding.bind(tab.customView!!)
                .run {
                    styleTabForFeature(this, position == 0, primarySpaceContext.features.getOrNull(position) ?: Feature.EMPTY)
                }
        }

        tabLayoutComponent.attachRootView(binding.tabLayoutComponent.root)
            .getModel().apply {
                //Hide the tab bar when there is only one feature
                updateTabVisibility(tabLayoutComponent)
                selectTabIndicatorColor = primarySpaceContext.overrideTheme.buttonColor
                onTabSelectedListener = (object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Every selection updates selectedFeature. onResume, refreshTabs and
                        // onUpdateFragmentView read it, and an out-of-range position stores
                        // Feature.EMPTY.
                        selectedFeature = primarySpaceContext.features.getOrNull(tab.position) ?: Feature.EMPTY

                        //Style
                        tab.customView?.let { tabLayoutView ->
                            FeatureTabLayoutBinding.bind(tabLayoutView)
                                .run {
                                    styleTabForFeature(
                                        this,
                                        true,
                                        selectedFeature
                                    )
                                }
                        }

                        updateFab(selectedFeature)
                    }
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        //Style
                        tab?.customView?.let { tabLayoutView ->
                            FeatureTabLayoutBinding.bind(tabLayoutView)
                                .run {
                                    styleTabForFeature(
                                        this,
                                        false,
                                        primarySpaceContext.features.getOrNull(tab.position) ?: Feature.EMPTY
                                    )
                                }
                        }

                        // TabLayout reports the unselected tab before the newly selected one, so
                        // the FAB is hidden first and then shown again by updateFab if the new
                        // feature allows it.
                        fabComponent.model.gone()
                    }
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })

                //Without a selected feature, fall back to the one requested in the arguments
                var featureToSelect: Any = selectedFeature.toOwnableSpaceFeature()
                // The argument key is used only when no tab has been chosen yet, for example on
                // first creation. A valid key for a feature that is disabled shows a warning
                // toast, and because no enabled feature has that key, the lookup below selects
                // nothing.
                if (selectedFeature is Feature.EMPTY) getArgumentSafe("feature", "").let { key ->
                    featureToSelect = key
                    if (OwnableSpaceFeature.isValidFeature(key)) {
                        if (primarySpaceContext.isFeatureEnabled(key).not()) {
                            val featureName = primarySpaceContext.getFeatureName(key)
                            ToastUtil.showWarning(
                                MNString.fromStringRes(
                                    R.string.feature_is_not_enabled_template,
                                    featureName
                                )
                            )
                        }
                    }
                }

                // The first feature whose key matches becomes both selectedFeature and the
                // selected tab.
                primarySpaceContext.features.withIndex().find { it.value.toOwnableSpaceFeature() == featureToSelect }?.let {
                    selectedFeature = it.value
                    setSelectedTab(it.index)
                }

                markDirty()
            }

        viewPagerComponent.getModel().apply {
            adapter = this@SolmeBexFragment.adapter
            viewPagerComponent.attachRootView(binding.viewPagerComponent.root)
            // Swiping is disabled, so pages change only through the tab bar.
            canSwipePages = false
            smoothScroll = false
            markDirty()
        }

        // Posted so the app bar is collapsed without animation after the first layout.
        post {
            binding.appBarLayout.setExpanded(false, false)
        }

        fabComponent.attachRootView(binding.floatingActionButton.root)
            .getModel().apply {
                setThemeContext(primarySpaceContext.overrideTheme)
                colorTheme = FloatingActionButtonModel.ColorTheme.THEME
                // Starts hidden; updateFab shows it when a tab is selected.
                gone()
                markDirty()
            }

        // Events are matched to this screen by space id. A reorganisation refreshes only the tabs,
        // while an update re-runs every space-dependent component. Deletion is matched on the
        // spaceId argument and leaving on primarySpaceContext.id. Both show a toast and pop to the
        // network root from lifecycleScope.
        launchCollect(this, eventBus.subscribe()) {
            when (it) {
                is OwnableSpaceFeaturesReorganizedEvent ->
                    if (it.space.id == primarySpaceContext.id) {
                        refreshTabs()
                    }

                is SpaceUpdatedEvent ->
                    if (it.space.id == primarySpaceContext.id) {
                        repopulateSpaceDependentComponents()
                    }
                is SpaceDeletedEvent -> if (it.spaceId == spaceId) {
                    lifecycleScope.launch {
                        ToastUtil.showNeutral(R.string.space_has_been_deleted)
                        navigationBus.send(PopToNetworkRoot())
                    }
                }
                is UserLeftSpaceEvent -> {
                    // Only leaving the space this screen shows closes it.
                    if (it.spaceId != primarySpaceContext.id) return@launchCollect
                    lifecycleScope.launch {
                        ToastUtil.showNeutral(MNString.fromStringRes(R.string.left_space_template, primarySpaceContext.name))
                        navigationBus.send(PopToNetworkRoot())
                    }
                }
            }
        }

        // Each new indicator value re-runs refreshTabs, which repopulates the tabs and so restyles
        // their badges and counts. Only the latest value is handled.
        ContextResolver.launchCollectLatest(this, IndicatorsRepository.getIndicatorsFlow(spaceId)) {
            refreshTabs()
        }

        // Registers the handlers and the observer that onDestroyView removes; the observer is
        // attached to this space's current entry, and the handlers attach it again to later
        // entries.
        Network.current().onlineLiveSpaces.let {
            it.addOnItemAddedHandler(onItemAddedHandler)
            it.addOnItemRemovedHandler(onItemRemovedHandler)
            it.getFromParent(primarySpaceContext.id).addOnPropertyChangedCallback(spaceObserver)
        }
    }

    private fun updateTabVisibility(component: TabLayoutComponent) {
        // The tab bar is gone when the space has zero or one feature.
        component.getModel().toggleGone(primarySpaceContext.features.size <= 1)
    }

    fun setPendingAction(
        feature: String,
        action: (MBFragment) -> Unit
    ) {
        // For example, setPendingAction("chat") followed by switchToFeature("chat") runs the
        // action on the chat page once that page is resumed.
        pendingAction = feature to action
    }
}
