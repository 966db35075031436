/*
 * Shows a space's feed under a presence header, either for a single space or filtered to the
 * overlap of a primary space and a secondary space. The fragment arguments hold the primary
 * space's id and, optionally, a serialized secondary space; the two companion factories build
 * those arguments. Whether the secondary space is valid drives almost every choice: the main
 * space, the feed query, the member presence, the title badges, the left and right title items,
 * the empty state and the see-more action. Once the components are set up, the fragment listens
 * for updates to the primary space while its view is started, and shows or hides the presence bar
 * to match.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DualSpaceContext
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.flexspaces.api.SpaceUpdatedEvent
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.IconGroupModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import java.io.Serializable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Space feed fragment with a custom presence header.
 * Displays the space feed with the space name and space member list in the header.
 * Can also filter by the intersection of two spaces.
 */
@FeedNavigation
class ContextualFeedFragment : BaseSpaceFeedFragment(), DualSpaceContext {

    override val hostContext: Int get() = 1

    /**
     * Evaluated on every access, not cached: the space is looked up by the id stored in the
     * arguments, with -1 used when the argument is absent. Later reads, such as the one in the
     * update listener, go through this lookup again.
     */
    override val primarySpaceContext: OwnableSpace
        get() = OwnableSpace[getArgumentSafe(ARG_PRIMARY_SPACE_ID, -1L)]

    /**
     * Read from the arguments once, on first access. Fragments built by createSingleFiltered never
     * store this key, so they get NonOwnableSpace.EMPTY.
     */
    override val secondarySpaceContext: NonOwnableSpace by lazy {
        getArgumentSafe(ARG_SECONDARY_SPACE, NonOwnableSpace.EMPTY)
    }

    /**
     * The secondary space wins whenever it is valid; otherwise the primary space is the main
     * space.
     */
    override fun getMainSpace(): Space = if(isSecondarySpaceValid()) secondarySpaceContext else primarySpaceContext

    override val statusBarColor get() = MNColor.EMPTY

    override fun launchFeedFilterEditor(spaceFeedFilter: SpaceFeedFilter) {
        // The editor gets both contexts and the current feed model, along with the filter it
        // should start from.
        FeedQueryFragment.newInstance(primarySpaceContext, secondarySpaceContext, feedModel, spaceFeedFilter).show()
    }

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *>
            = when {
        // The segment-specific empty state is used only when a valid secondary space is a Segment;
        // every other case gets the plain "no posts" text.
        isSecondarySpaceValid() && secondarySpaceContext is Segment -> {
            ContainerComponent.create().apply {
                withHorizontalMarginsRes(R.dimen.pixel_55dp)
                withTopMarginRes(R.dimen.pixel_28dp)
                addChild(IconGroupComponent(IconGroupModel().apply {
                    addIconResId(R.drawable.feed_card_filled)
                    iconGravity = Gravity.CENTER
                }).apply {
                    color = ContextResolver.colorFor(this@ContextualFeedFragment, R.color.white)
                })
                // The string template is filled with the current network's segmentSiloName.
                addChild(TextComponent.create(MNString.fromStringRes(R.string.empty_segment_template, Network.current().segmentSiloName), 4194304, 1)
                             .withTopMarginRes(R.dimen.pixel_16dp))
            }
        }
        else -> TextComponent.create(R.string.no_posts_yet, TextStyle.TEXT_STYLE_3_GREY_7_MEDIUM).apply { horizontalAlignment = HorizontalAlignmentStyle.CENTER }
    }

    override fun onCreateFeedQuery(): FeedQuery {
        // The sort comes from the primary space's feed feature. The secondary id is passed even
        // when the secondary space is not valid.
        return SpaceFeedQuery.createByPosition(
            primarySpaceContext.feedFeature.defaultFeedSortId,
            primarySpaceContext.id,
            secondarySpaceContext.id
        )
    }

    override fun onCreateMemberPresence() : MemberPresence {
        // Presence is narrowed to the pair of spaces only when the secondary space is valid;
        // otherwise the base class decides.
        return if (isSecondarySpaceValid())
            MemberPresence.createForSpace(primarySpaceContext.id, secondarySpaceContext.id)
        else super.onCreateMemberPresence()
    }


    /**
     * Reading secondarySpaceContext here is also its first read, so the lazy argument lookup runs
     * at this point.
     */
    override fun onParseArguments() {
        Timber.d("Primary Space: ${primarySpaceContext.id}")
        Timber.d("Secondary Space: ${secondarySpaceContext.id}")
    }

    override fun onRefreshTitleComponent() {
        // Nothing below runs when the fragment has no title component.
        if (!shouldHaveTitleComponent()) return

        titleComponent.model.apply {

            /**
             * Title color style
             */
            setColorStyle(TitleColorStyle.DEFAULT_DARK)

            /**
             * Check if secondary space is valid
             * If it is, primary will be on top
             */
            if (isSecondarySpaceValid())
                // Kotlin binds this else to the inner if, so setTitle runs only when the secondary
                // space is valid and the primary is a Network. When there is no valid secondary
                // space, neither the badge title nor the plain title is set here.
                if (primarySpaceContext !is Network) {
                    val titleModels = HackUtil.createList(
                        BadgeModel.createFromSpace(primarySpaceContext, 3, false, true),
                        BadgeModel.createFromSpace(secondarySpaceContext, 3, false, true)
                    )
                    setBadgeTitle(titleModels, MNConsumer { navigateToSpace(it) })
                } else setTitle(secondarySpaceContext.name, MNConsumer { navigateToSpace(it) })

            /**
             * Set the title bar left item
             */
            if (isSecondarySpaceValid() && secondarySpaceContext is Segment)
                // Left item cases: a valid Segment secondary gets the drawer. A non-Network
                // primary gets the drawer only when the user is a member and there is no secondary
                // space, and back/dismiss otherwise. A Network primary gets back.
                setPrimaryLeftAsDrawer()
            else if (primarySpaceContext !is Network) {
                if (primarySpaceContext.isMember && !isSecondarySpaceValid())
                    setPrimaryLeftAsDrawer()
                else setPrimaryLeftAsBackOrDismiss(this@ContextualFeedFragment)
            } else {
                setPrimaryLeftAsBack()
            }

            /**
             * Set the filter icon
             * If a secondary space is set and the user is not a member of the primary context, don't set the filter
             */
            if(!isSecondarySpaceValid() || primarySpaceContext.isMember)
            {
                // The filter is copied so the editor works on its own instance rather than the one
                // held by the live query. If the query is not a SpaceFeedQuery, or it has no
                // filter, a tap does nothing.
                setPrimaryRightIcon(R.drawable.filter_24, MNDebouncer().debouncedConsumer {
                    val spaceFeedFilter = (feedModel.query as? SpaceFeedQuery)?.filter?.copy()
                    spaceFeedFilter?.let(::launchFeedFilterEditor)
                })
            } else {
                removePrimaryRightItem()
            }

            /**
             * Set invite icon
             */
            if (primarySpaceContext.canInvite())
                // The analytics event is sent before the invite flow starts; the invite is given
                // an empty completion action.
                setSecondaryRightIcon(R.drawable.add_user_24, MNDebouncer().debouncedConsumer {
                    Analytics.sendSpaceEvent("clicked invite icon on mightybar menu",
                                             "click",
                                             "button",
                                             String.empty(),
                                             primarySpaceContext.id)
                    ExternalServiceHelper.invite(primarySpaceContext, RxUtil.emptyAction)
                })
            else removeSecondaryRightItem()
        }
    }
    /** A tapped space badge opens that space's about popup; the plain title scrolls the feed back to the top. */
    private fun navigateToSpace(item: Any) {
        when {
            // The primary space is checked first, so if both spaces share an id, the primary's
            // popup opens. Items that match none of the branches are ignored.
            item is BadgeModel && item.id == primarySpaceContext.id ->
                ContentController.selectSpaceForAboutPopup(primarySpaceContext).go()
            item is BadgeModel && item.id == secondarySpaceContext.id ->
                ContentController.selectSpaceForAboutPopup(secondarySpaceContext).go()
            // canScrollVertically(-1) is true only when the feed can still scroll upward, so a tap
            // while already at the top does nothing.
            item is TextGutterModel && feedComponent.canScrollVertically(-1) -> feedComponent.scrollToTop()
        }
    }

    override fun onSeeMoreClicked() {
        // With a valid secondary space, the member list covers both spaces. A Network primary is
        // replaced by Network.current() in that list.
        if(isSecondarySpaceValid()) {
            if(primarySpaceContext !is Network) {
                SpaceMembersFragment.create(primarySpaceContext, secondarySpaceContext).show()
            } else {
                SpaceMembersFragment.create(Network.current(), secondarySpaceContext).show()
            }
        } else if(primarySpaceContext is SolmeBex) {
            // A single SolmeBex opens its member list tab through navigation. The send happens on
            // the fragment's lifecycle scope.
            lifecycleScope.launch {
                navigationBus.send(NavigateToSpace(primarySpaceContext.id, selectedFeature = "member_list"))
            }
        }
        else super.onSeeMoreClicked()
    }
    /**
     * The presence bar follows the primary space's member list feature; the update listener below
     * keeps it in step afterwards.
     */
    override fun shouldShowPresenceBar() = primarySpaceContext.memberListFeature.isEnabled
    override fun onSetupComponents() {
        super.onSetupComponents()
        // The header is added only after the base setup has created the components.
        addHeader(primarySpaceContext, secondarySpaceContext)

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view stops and starts it again on the
            // next start, so events sent while the view is stopped are not handled. launchIn(this)
            // ties each collection to that repeating block.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collect the SpaceUpdatedEvent of the primary space and change visibility of Presence Bar
                eventBus.subscribe().onEach { event ->
                    when (event) {
                        is SpaceUpdatedEvent -> {
                            // Updates to any other space, and any other event type, are ignored.
                            if (event.space.id == primarySpaceContext.id){
                                // primarySpaceContext is looked up again by id here, and its
                                // current member list setting decides visibility.
                                val model = avatarBarComponent.model as AvatarBarModel
                                model.toggleVisible(primarySpaceContext.memberListFeature.isEnabled)
                            }
                        }
                    }
                }.launchIn(this)
            }
        }
    }

    fun isSecondarySpaceValid() : Boolean {
        return secondarySpaceContext.isValid
    }

    /**
     * The see-more button is hidden only for a valid Segment secondary space.
     */
    override fun showPresenceSeeMoreButton(): Boolean =
            !isSecondarySpaceValid() || secondarySpaceContext !is Segment

    /**
     * Coach marks apply only to a plain SolmeBex feed with no secondary filter.
     */
    override fun isCoachMarkApplicable(): Boolean = !isSecondarySpaceValid() && primarySpaceContext is SolmeBex
    companion object
    {
        // The primary space is stored only by id and resolved on read; the secondary space is
        // stored as a whole serialized object.
        private const val ARG_PRIMARY_SPACE_ID = "primary_space_id"
        private const val ARG_SECONDARY_SPACE = "secondary_space"

        @JvmStatic
        fun createSingleFiltered(space: OwnableSpace): ContextualFeedFragment {
            val fragment = ContextualFeedFragment()
            // A freshly constructed fragment has no arguments yet, so a new Bundle is created.
            val arguments = fragment.arguments ?: Bundle()
            val map = mutableMapOf<String, Any?>()
            map[ARG_PRIMARY_SPACE_ID] = space.id
            for ((key, value) in map) {
                // Each value is cast to Serializable; the Long id passes this cast.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }

        @JvmStatic
        fun createDoubleFiltered(primarySpace: OwnableSpace, secondarySpace: NonOwnableSpace): ContextualFeedFragment {
            val fragment = ContextualFeedFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = mutableMapOf<String, Any?>()
            map[ARG_PRIMARY_SPACE_ID] = primarySpace.id
            // The secondary space must be Serializable, or the cast below throws.
            map[ARG_SECONDARY_SPACE] = secondarySpace
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
