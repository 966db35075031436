/*
 * Shows the discovery groups of one space, which is either a network or another ownable space, as
 * a pull-to-refresh list. The space comes lazily from the fragment arguments and falls back to the
 * current network. onSetupComponents builds the title bar (network spaces only), the adapter, the
 * recycler and the empty-state text. onViewCreated starts the first fetch and, for networks,
 * listens for live-space events to update the go-live icon. loadDiscoveryContents and onResume
 * both use the lateinit adapter, so they depend on onSetupComponents having assigned it first.
 */
package com.syrino.android.features.carousel.screens

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.consumers4.ActionConsumer
import app.dispatch5.SwitchConsumer2
import app.layout.setHeightMatchParent
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.SearchAndDiscoverySupportedTypes.EVENTS
import com.syrino.android.data.constants.SearchAndDiscoverySupportedTypes.FLEX_SPACES
import com.syrino.android.data.constants.SearchAndDiscoverySupportedTypes.MEMBERS
import com.syrino.android.data.constants.SearchAndDiscoverySupportedTypes.POSTS
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.globalcreation.GlobalCreationManager
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment

@FeedNavigation @ShowDrawerButton
class DiscoveryFragment : FullComponentFragment()
{
    /**
     * Assigned only in onSetupComponents; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var discoveryAdapter: DiscoveryAdapter
    val emptyStateText = TextComponent(TextModel())
    val recycler = RecyclerComponent(RecyclerModel())
    val titleComponent = TitleComponent(TitleModel.createFor(this))
    /**
     * Cached after the first read, which also resolves the lazy space, so every later
     * isNetworkSpace call returns the same answer.
     */
    private val networkCheck: Lazy<Boolean> = lazy { space is Network }

    var discoveryGroups: List<DiscoveryGroupData> = listOf()

    /**
     * Without an ARGUMENT_SPACE entry the current network is used, and either value is cast to
     * OwnableSpace.
     */
    private val spaceDelegate = lazy { getArgumentSafe(ARGUMENT_SPACE, Network.current()) as OwnableSpace }
    val space by spaceDelegate

    companion object
    {
        const val ARGUMENT_SPACE = "space"

        // Stores the space in the arguments Bundle rather than a field, so the space delegate can
        // read it back after the fragment is recreated; putSerializable requires OwnableSpace to
        // be Serializable.
        fun forSpace(space: OwnableSpace): DiscoveryFragment
        {
            val bundle = Bundle()
            bundle.putSerializable(ARGUMENT_SPACE, space)

            val fragment = DiscoveryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The body does not scroll; the recycler added in onSetupComponents fills the height and
     * handles its own scrolling.
     */
    override fun canBodyScroll(): Boolean
    {
        return false
    }

    override val primarySpaceContext: OwnableSpace get()
    {
        return space
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Only network spaces get feed-activity listeners on the title, matching the title being
        // hidden for other spaces.
        if (isNetworkSpace())
        {
            val model = titleComponent.model
            model.setupFeedActivityListeners(space.id, this)
        }
    }

    fun isNetworkSpace(): Boolean = networkCheck.value

    override fun onResume()
    {
        super.onResume()
        // Redraws every row on each resume, so rows reflect changes made while the fragment was in
        // the background.
        discoveryAdapter.notifyDataSetChanged()

        // The global-feature steps run only for the current network: they report the resume to the
        // drawer, save this feature as the sticky destination in shared preferences, and set up
        // the floating action button.
        if (space.isCurrentNetwork())
        {
            navigationDrawerViewModel?.onGlobalFeatureResumed("discovery")
            SharedPrefUtil.putString(
                SharedPrefsConfig.getStickyNavigationDestinationKey(),
                JsonConverter.serializeStickyNavigationDestination(
                    StickyNavigationDestination.createForGlobalFeature(Network.current().discoveryFeature)))

            // CUSTOM FAB
            GlobalCreationManager.initializeFloatingActionButton(this, floatingActionButtonModel)
        }
    }

    override fun onSetupComponents()
    {
        withBodyCenterGravity()

        // Non-network spaces hide the title entirely, so none of the icons below are ever set for
        // them.
        if (!isNetworkSpace())
        {
            titleComponent.model.gone()
        }
        else
        {
            titleComponent.model.apply {
                setColorStyle(1)
                // The settings icon appears only for hosts or moderators, and the invite icon
                // below only when canInvite is true.
                if (primarySpaceContext.isHostOrModerator)
                {
                    setPrimaryRightIcon(R.drawable.settings_24) {
                        com.syrino.android.utils.sendNavigationCommand(com.syrino.android.app.navigation.commands.NavigateToNetworkSettings())
                    }
                }

                if (space.canInvite())
                {
                    setSecondaryRightIcon(R.drawable.add_user_24) {
                        com.syrino.android.features.invite.screens.InviteFragment.createForSpace(space.id).show()
                    }
                }

                refreshGoLiveButton()

                // A Network uses its discovery feature name; any other space fills the discovery
                // template with its siloName.
                val title =
                    if (space is Network)
                    {
                        space.discoveryFeature.name.get(this@DiscoveryFragment)
                    }
                    else
                    {
                        ContextResolver.stringWithArgsFor(
                            this@DiscoveryFragment,
                            R.string.space_discovery_template,
                            space.siloName)
                    }
                setTitle(title)
            }

            titleComponent.attachToFragment(this)
        }

        discoveryAdapter = DiscoveryAdapter(this, space)
        // Loading starts false so the list is not shown as loading before onViewCreated triggers
        // the first fetch.
        discoveryAdapter.setLoading(false)

        recycler.apply {
            model.apply {
                layoutManager = LinearLayoutManager(this@DiscoveryFragment.context)
                itemDecorator = SpaceDecoration(R.dimen.pixel_2dp, false)
                adapter = discoveryAdapter
                enableNestedScrolling = true
                setHeightMatchParent()
                // Pull-to-refresh runs the same fetch as the initial load.
                setOnRefreshListener { loadDiscoveryContents() }
                emptyStateComponent = this@DiscoveryFragment.emptyStateText
            }

            addBodyComponent(this)
        }

        emptyStateText.apply {
            setStyle(3145744)
            setHorizontalAlignment(1)
            // The empty-state message names the space's discovery feature through the string
            // template.
            model.setText(MNString.fromStringRes(R.string.empty_discovery_text_flex_space_template, space.discoveryFeature.name))
        }
    }

    /**
     * Called from onSetupComponents and again on every GlobalLiveSpacesEvent. It adds or removes
     * the go-live icon according to canCurrentUserGoLive. markDirty runs after either branch, so a
     * removal is also redrawn.
     */
    fun refreshGoLiveButton()
    {
        if (!isNetworkSpace()) return

        titleComponent.model.apply {
            if (space.canCurrentUserGoLive)
            {
                // The tap handler is wrapped by MNDebouncer's debouncedConsumer before opening the
                // caster dialog.
                setTertiaryRightIcon(R.drawable.go_live_24, MNDebouncer().debouncedConsumer {
                    LiveBroadcastDialog.createForCaster(space).show()
                })
            }
            else
            {
                removeTertiaryRightItem()
            }

            markDirty()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Starts the initial fetch, which uses the adapter created in onSetupComponents.
        loadDiscoveryContents()

        if (isNetworkSpace())
        {
            // The subscription uses launchCollectLatest scoped to this fragment; event types other
            // than GlobalLiveSpacesEvent fall through the when and are ignored.
            ContextResolver.launchCollectLatest(this, eventBus.subscribe()) { event ->
                when (event)
                {
                    is GlobalLiveSpacesEvent ->
                    {
                        refreshGoLiveButton()
                    }
                }
            }
        }
    }

    /** Refetches every discovery group (used by the pull-to-refresh dispatch). */
    fun reloadContent() = loadDiscoveryContents()

    /**
     * Marks the adapter as loading, then fetches discovery contents for space.id with the argument
     * 10 and the member, post, event and flex-space types. Results are passed to the two consumers
     * bound to this fragment.
     */
    fun loadDiscoveryContents() {
        discoveryAdapter.setLoading(true)
        NetworkPresenter.fetchDiscoveryContents(
            this,
            space.id,
            10,
            listOf(
                MEMBERS.value,
                POSTS.value,
                EVENTS.value,
                FLEX_SPACES.value),
            ActionConsumer(this, 1),
            SwitchConsumer2(this, 1)
        )
    }
}
