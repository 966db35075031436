/*
 * Builds a tabbed screen of a space's member lists. onCreateView reads the owning space, optional
 * secondary space and starting list type from the fragment arguments, sets up the title bar and
 * invite button only for a Network, then fills the shared tabs list according to feature flags.
 * TabsAdapter reads that list by position and switchToTab searches it by type, so the tabs must be
 * filled before the adapter is set and before a tab is selected. The create overloads pack the
 * arguments, and defaultTab supplies the list type when none was given.
 */
package com.syrino.android.features.members.screens

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.events.Event
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.models.User
import com.syrino.android.databinding.SpaceMembersFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.gone
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import filters.BasicFilterClickListener
import timber.log.Timber
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Hosts the list of members in a space (all, near you, newest...)
 */
@ShowDrawerButton
@FeedNavigation
class SpaceMembersFragment : MBFragment() {
    private var binding: SpaceMembersFragmentBinding by autoCleared()

    /**
     * Starts as the current Network and is replaced from the arguments in onCreateView, so reads
     * before that see the default.
     */
    var owningSpace: OwnableSpace = Network.current()
    var secondarySpace: NonOwnableSpace = NonOwnableSpace.EMPTY
    private val titleModel = TitleModel.createFor(this)

    private val titleComponent = TitleComponent(titleModel)

    private val floatingActionButtonComponent = FloatingActionButtonComponent(FloatingActionButtonModel())

    val tabs = ArrayList<TabEntry>()

    /**
     * Returns the owning space only when it is a SolmeBex the user belongs to; any other space,
     * including a Network, falls back to the current Network.
     */
    override val primarySpaceContext: OwnableSpace
        get() = if (owningSpace is SolmeBex && owningSpace.isMember) owningSpace else Network.current()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        owningSpace = getArgumentSafe(ARG_OWNING_SPACE, Network.current())
        secondarySpace = getArgumentSafe(ARG_SECONDARY_SPACE, NonOwnableSpace.EMPTY)
        // With no type argument this is defaultTab, so TOP when the top-members feature is on,
        // otherwise ALL.
        var listType = getArgumentSafe(ARG_TYPE, defaultTab)

        // if trying to come in in near-you mode without the feature enabled, show an error
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) && listType == MemberListType.NEAR_YOU) {
            DialogUtil.showError(R.string.error_location_feature_disabled_template)
            // ALL replaces the NEAR_YOU request so switchToTab below picks a tab that is actually
            // added.
            listType = MemberListType.ALL
        }

        val view = inflater.inflate(R.layout.space_members_fragment, container, false)
        binding = SpaceMembersFragmentBinding.bind(view)

        // set the elevation
        binding.topBarLayout.root.elevation = ContextResolver.dimenFor(this, R.dimen.pixel_6dp).toFloat()

        // if this is a space, never show the topbar
        when (owningSpace) {
            !is Network -> {
                binding.topBarLayout.root.gone()
            }
            else -> {
                // Only a Network reaches this branch, so only a Network gets a configured title
                // bar, badges and icons.
                titleModel.configureFor(this).setColorStyle(1).markDirty()

                // if there is a secondary space, show space badges
                if (secondarySpace.isValid) {
                    val badges = HackUtil.createList(
                            BadgeModel.createFromSpace(owningSpace, 3, false, true),
                            BadgeModel.createFromSpace(secondarySpace, 3, false, true)
                    )
                    titleModel.setBadgeTitle(badges)
                } else {
                    val title = when (val space = owningSpace) {
                        is Network -> space.memberListFeature.name.get(this)
                        else -> ContextResolver.stringWithArgsFor(this, R.string.members_in_template, owningSpace.name)
                    }

                    titleModel.setTitle(title)
                }

                val space = owningSpace
                // A SolmeBex the user has not joined gets a back or dismiss button instead of the
                // drawer.
                if (space is SolmeBex && !space.isMember) {
                    titleModel.setPrimaryLeftAsBackOrDismiss(this)
                } else {
                    titleModel.setPrimaryLeftAsDrawer()
                }

                setupSettingsIcon()
                setupGoLiveIcon()

                titleComponent.attachToFragment(this, binding.topBarLayout.root)

                // Feed activity listeners are keyed by the owning space id.
                titleComponent.model.setupFeedActivityListeners(owningSpace.id, this)
            }
        }

        // handle floating action button
        if (owningSpace is Network && owningSpace.canInvite()) {
            floatingActionButtonComponent.attachRootView(binding.floatingActionButton)

            with(floatingActionButtonComponent) {
                withBottomMarginRes(R.dimen.pixel_12dp)
                withRightMarginRes(R.dimen.pixel_12dp)

                with(model) {
                    setThemeContext(owningSpace).colorTheme = FloatingActionButtonModel.ColorTheme.THEME
                    iconId = R.drawable.invite_new_24
                    setOnClickHandler(app.activityresult.DispatchingConsumer(this@SpaceMembersFragment, 6))

                    markDirty()
                    show()
                }
            }
        }

        // Clearing first keeps tabs from repeating when onCreateView runs again on the same
        // fragment instance, for example after returning from the back stack.
        tabs.clear()
        // Resulting order: top members on and LOCATION off gives ALL, TOP, NEWEST; both on gives
        // TOP, NEAR_YOU, NEWEST; top off and LOCATION on gives ALL, NEAR_YOU, NEWEST; both off
        // gives ALL, NEWEST.
        if (Network.current().isTopMembersFeatureEnabled) {
            if (!Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
                // make sure all is the first position
                addTab(MemberListType.ALL)
            }

            addTab(MemberListType.TOP)
        } else {
            addTab(MemberListType.ALL)
        }

        if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
            addTab(MemberListType.NEAR_YOU)
        }

        addTab(MemberListType.NEWEST)

        binding.viewpager.adapter = TabsAdapter(childFragmentManager)
        // Keeps every page alive; with three tabs the limit is 2, so no list fragment is torn down
        // while swiping.
        binding.viewpager.offscreenPageLimit = tabs.size - 1

        binding.basicFilterBadge.let {
            // tabs.first() cannot fail here because NEWEST is always added above, so the list
            // holds at least one entry.
            val backgroundModel = BadgeModel.createBasicUnifiedFilter(MNString.fromString(tabs.first().title))
            it.setBadgeModel(backgroundModel)
            it.setOnClickListener(BasicFilterClickListener(this, it))
        }

        // If the requested type has no tab, such as TOP with the top-members feature off, the
        // pager stays on position 0.
        switchToTab(listType)

        setupSettingsIcon()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a Network listens for live-space events, and each GlobalLiveSpacesEvent re-checks
        // whether the go-live icon should show.
        if (owningSpace is Network) {
            ContextResolver.collectFlow(this, eventBus.subscribe()) { event: Event ->
                if (event is GlobalLiveSpacesEvent) setupGoLiveIcon()
            }
        }
    }

    private fun setupSettingsIcon() {
        // A Network uses the user's global host or moderator role; any other space checks that
        // role for this space's id.
        val isManager = when (owningSpace) {
            is Network -> User.current().isHostOrModerator
            else -> User.current().isSolmeBexHostOrModerator(owningSpace.id)
        }

        if (isManager) {
            // The debounced consumer keeps quick repeated taps from opening the member settings
            // page more than once.
            titleModel.setPrimaryRightIcon(R.drawable.settings_24, MNDebouncer().debouncedConsumer { _ ->
                WebUiNavigator.inSpace(owningSpace).memberSettings().show()
            })
        }

        // Marked dirty even when no icon was set, so the title is redrawn either way.
        titleModel.markDirty()
    }

    private fun setupGoLiveIcon() {
        // Non-Network spaces never get a go-live icon.
        val network = owningSpace as? Network ?: return
        with(titleModel) {
            if (network.canCurrentUserGoLive) {
                setSecondaryRightIcon(R.drawable.go_live_24, MNDebouncer().debouncedConsumer { _ ->
                    LiveBroadcastDialog.createForCaster(owningSpace).show()
                })
            } else {
                // Removing the item lets a later live-spaces event clear an icon that an earlier
                // call had shown.
                removeSecondaryRightItem()
            }
            markDirty()
        }
    }

    /**
     * Maps a list type to its tab title and a new list fragment for the owning space id and
     * secondary space; an unknown type is logged and skipped, so tabs only ever hold these four
     * types.
     */
    private fun addTab(tabType: Int) {
        val title: String
        val fragment: SpaceMembersListFragment

        when (tabType) {
            MemberListType.ALL -> {
                title = ContextResolver.stringFor(this, R.string.tab_all)
                fragment = SpaceMembersListFragment.newInstance(MemberListType.ALL, owningSpace.id, secondarySpace)
            }
            MemberListType.NEAR_YOU -> {
                title = ContextResolver.stringFor(this, R.string.tab_near_you)
                fragment = SpaceMembersListFragment.newInstance(MemberListType.NEAR_YOU, owningSpace.id, secondarySpace)
            }
            MemberListType.NEWEST -> {
                title = ContextResolver.stringFor(this, R.string.tab_newest)
                fragment = SpaceMembersListFragment.newInstance(MemberListType.NEWEST, owningSpace.id, secondarySpace)
            }
            MemberListType.TOP -> {
                title = ContextResolver.stringFor(this, R.string.tab_top)
                fragment = SpaceMembersListFragment.newInstance(MemberListType.TOP, owningSpace.id, secondarySpace)
            }
            else -> {
                Timber.w("Can't add tab type %s", tabType)
                return
            }
        }

        tabs.add(TabEntry(tabType, fragment, title))
    }

    /**
     * Scans every entry and selects each match; with no match the current page is left as it is.
     */
    fun switchToTab(tabType: Int) {
        tabs.forEachIndexed { index, it ->
            if (it.type == tabType) binding.viewpager.currentItem = index
        }
    }

    /**
     * Reads tabs directly on each call, so its count and pages follow whatever onCreateView placed
     * there before the adapter was set.
     */
    private inner class TabsAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * Returns the fragment built in addTab instead of creating a new one per position.
         */
        override fun getItem(position: Int): Fragment = tabs[position].fragment

        override fun getPageTitle(position: Int) = tabs[position].title

        override fun getCount() = tabs.size
    }

    /**
     * One pager page: its list type, its list fragment and the title shown for it.
     */
    class TabEntry(var type: Int, var fragment: SpaceMembersListFragment, var title: String)

    /**
     * Source-retained marker for the int list types, so the constants are checked only in source
     * and never appear at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MemberListType {
        companion object {
            const val ALL = 4
            const val NEAR_YOU = 2
            const val NEWEST = 3
            const val TOP = 1
        }
    }

    companion object {
        private const val ARG_OWNING_SPACE = "owning_space"
        private const val ARG_SECONDARY_SPACE = "secondary_space"
        private const val ARG_TYPE = "type"

        /**
         * No type is stored, so onCreateView falls back to defaultTab.
         */
        fun create(owningSpace: OwnableSpace, secondarySpace: NonOwnableSpace) = SpaceMembersFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_OWNING_SPACE, owningSpace)
                putSerializable(ARG_SECONDARY_SPACE, secondarySpace)
            }
        }

        /**
         * Without a secondary space, onCreateView uses NonOwnableSpace.EMPTY, and the title shows
         * the space name instead of badges.
         */
        fun create(space: OwnableSpace) = SpaceMembersFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_OWNING_SPACE, space)
            }
        }

        /**
         * The Int type is boxed by putSerializable and read back under ARG_TYPE in onCreateView.
         */
        fun create(space: OwnableSpace, @MemberListType type: Int) = SpaceMembersFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_OWNING_SPACE, space)
                putSerializable(ARG_TYPE, type)
            }
        }

        /**
         * Evaluated on every access, so it follows the current Network's top-members setting at
         * the moment onCreateView runs.
         */
        @MemberListType
        val defaultTab: Int
            get() = if (Network.current().isTopMembersFeatureEnabled) MemberListType.TOP else MemberListType.ALL
    }
}
