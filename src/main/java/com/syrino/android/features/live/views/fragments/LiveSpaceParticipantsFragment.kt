/*
 * Shows the participants of a live broadcast's space as a popup list, with a title bar that can be
 * swapped for a search bar. The list is a LegacyComponentAdapter reading straight from
 * liveSpace.participantPresence. Three binders map each ParticipantItem kind to a component:
 * section headers become text, Avatar items become attribution rows and separators become
 * dividers. Presence is cleared on attach, and search terms typed into the search bar are written
 * back into presence. Once the view exists, presence events from the event bus drive the adapter's
 * notifications.
 */
package com.syrino.android.features.live.views.fragments

import com.syrino.android.app.callbacks.MNAction
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.launchCollect
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.getEventBus
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.live.api.LiveSpacePresenceEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemRemovedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemsAddedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceSearchTermUpdatedEvent
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.ParticipantItem
import com.syrino.android.features.live.models.ParticipantSectionItem
import com.syrino.android.features.live.models.ParticipantSeparatorItem
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import app.layout.setHeightMatchParent

class LiveSpaceParticipantsFragment : FullComponentFragment(), DisableSpaceContext
{
    // Swipe-to-dismiss is always off; the setter discards any assignment, so callers cannot turn
    // it back on.
    override var canSwipeToDismiss
        get() = false
        set(_) {}

    // Read lazily from the arguments that create() stores, so it is only valid once arguments are
    // set. Falls back to LiveBroadcast.empty() when the key is absent.
    private val broadcast: LiveBroadcast by lazy { getArgumentSafe(ARG_LIVE_BROADCAST, LiveBroadcast.empty()) }
    // Re-read from broadcast on every access rather than cached.
    val liveSpace get() = broadcast.liveSpace

    override fun isPopupNavigation() = true

    val titleComponent = TitleComponent(TitleModel())
    val searchBarComponent = SearchBarComponent(SearchBarModel())
    // Stays null until onSetupComponents runs; the event handler calls it through ?., so events
    // that arrive before that point are dropped.
    private var participantsAdapter: LegacyComponentAdapter<*>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onSetupComponents builds the adapter over this same presence object, so each
        // attach starts the list from a cleared presence.
        liveSpace.participantPresence.clear()
    }

    override fun onSetupComponents()
    {
        setBackgroundColorRes(R.color.grey_1)

        titleComponent.apply {
            model.apply {
                toggleShadow(false)
                setColorStyle(TitleColorStyle.DEFAULT_DARK)

                setPrimaryLeftAsDismiss()
                setTitle(R.string.participants)
                // The search action is only offered for multispeaker broadcasts. In other cases
                // the search bar has no way to be opened from the title.
                if (broadcast.isMultispeaker) { setSecondaryRightAsSearch { onTitleSearchClicked(this) } }
            }
            attachToFragment(this@LiveSpaceParticipantsFragment)
        }

        searchBarComponent.apply {
            model.apply {
                showBackArrow = true
                showBackArrowWhileEmpty = true
                showWithFocus = true
                searchHint = com.syrino.android.app.models.strings.MNString.fromStringRes(R.string.search)

                onBackArrowClickListener = MNAction { onSearchBackArrowClicked() }
                // Inside model.apply this reads the search bar model's own term, so the bar starts
                // visible only if that model already holds a non-blank term.
                toggleVisible(searchTerm.isNotBlank())

                // Every new term is copied into presence. The list itself is rebuilt in
                // onViewCreated when a LiveSpacePresenceSearchTermUpdatedEvent arrives.
                onNewSearchTermListener = MNAction {
                    liveSpace.participantPresence.searchTerm = searchTerm
                }
            }
            addBodyComponent(this)
        }

        // The adapter's data source is the presence object. Each row is drawn by the registered
        // binder whose canBind accepts that item.
        participantsAdapter = LegacyComponentAdapter.create(this, liveSpace.participantPresence, requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<ParticipantItem> {
                // Matches only section header items, which are rendered as bold white text showing
                // the role's value.
                override fun canBind(data: ParticipantItem): Boolean = data is ParticipantSectionItem

                override fun createComponent(): BaseComponent<*, *> = TextComponent(TextModel())

                override fun populateComponent(component: BaseComponent<*, *>, data: ParticipantItem) {
                    component as TextComponent
                    data as ParticipantSectionItem

                    component.apply {
                        model.apply {
                            setText(data.role.value)
                            // The model is marked dirty after each change so a recycled
                            // TextComponent redraws with the new role text.
                            markDirty()
                        }
                        setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
                        withDefaultHorizontalMargins()
                        withTopPaddingRes(R.dimen.pixel_20dp)
                    }
                }
                override fun toString() = "Space Participants: Section Role Binder"
            })
            registerComponentBinder(object : ComponentBinder<ParticipantItem> {
                // Matches every Avatar, including LiveAttendeeAvatar, which receives the extra
                // badge and menu handling below.
                override fun canBind(data: ParticipantItem): Boolean = data is Avatar
                override fun createComponent(): BaseComponent<*, *> = AttributionComponent(AttributionModel())

                override fun populateComponent(component: BaseComponent<*, *>, data: ParticipantItem) {
                    component as AttributionComponent
                    data as Avatar

                    val model = component.model

                    model.apply {
                        style = AttributionModel.Style.DETAIL_DARK
                        imageUrl = data.person.avatarUrl
                        titleText = com.syrino.android.app.models.strings.MNString.fromString(data.person.fullName)
                        subTitleText = data.person.getAttributionTitle(broadcast.parentSpace)

                        // The badge is assigned on every bind, null included, so a recycled row
                        // cannot keep a badge from a previous item. For example, a multispeaker
                        // invitee attendee gets the invited badge, while the same attendee in a
                        // single-speaker broadcast gets none.
                        badge = if (broadcast.isMultispeaker) {
                            (data as? LiveAttendeeAvatar)?.let {
                                if (it.isInvitee) BadgeModel.createInvitedBadge()
                                else null
                            }
                        } else {
                            null
                        }

                        // The more-menu button follows isMultispeaker and is shown only for
                        // LiveAttendeeAvatar items, which are the only ones that set its listener.
                        // Other Avatar types hide it, so a recycled component's old listener
                        // cannot be reached.
                        shouldShowMoreMenuButton = broadcast.isMultispeaker && data is LiveAttendeeAvatar
                        (data as? LiveAttendeeAvatar)?.let { attendee ->
                            setOnMoreMenuButtonClickListener(MNAction { showParticipantMoreMenuDialog(attendee) })
                        }
                    }
                    // Marked dirty once, after all fields are set, so the row redraws with the
                    // complete set of values.
                    model.markDirty()
                }
                override fun toString() = "Space Participant: Attribution Binder"
            })
            registerComponentBinder(object : ComponentBinder<ParticipantItem> {
                override fun canBind(data: ParticipantItem): Boolean = data is ParticipantSeparatorItem

                // The divider colour is fixed when the component is created; populate only adjusts
                // its margins.
                override fun createComponent(): BaseComponent<*, *> = DividerComponent.separator(MNColor.grey_6)

                override fun populateComponent(component: BaseComponent<*, *>, data: ParticipantItem) {
                    component as DividerComponent

                    component.apply {
                        withDefaultHorizontalMargins()
                        withTopMarginRes(R.dimen.pixel_20dp)
                        model.markDirty()
                    }
                }
                override fun toString() = "Space Participant: Separator Binder"
            })
        }

        // The recycler fills the parent's height, scrolls nested inside the fragment, and has
        // pull-to-refresh disabled because presence updates come only from events.
        addBodyComponent(RecyclerComponent(RecyclerModel().apply {
            adapter = participantsAdapter
            setHeightMatchParent()
            swipeToRefreshEnabled = false
            enableNestedScrolling = true
            layoutManager = LinearLayoutManager(context)
        }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Collects bus events while the lifecycle is at least CREATED, and ignores anything that
        // is not a presence event.
        launchCollect(this, getEventBus().subscribe(), Lifecycle.State.CREATED) { event ->
            if (event !is LiveSpacePresenceEvent) return@launchCollect

            // While a search is active, list changes are only refreshed by search term updates
            val isSearching = liveSpace.participantPresence.searchTerm.isNotBlank()
            // Outside a search, an ItemsAdded event with startIndex 3 and count 2 becomes
            // notifyItemRangeInserted(3, 2). While searching, the index-based events and the
            // refresh event are skipped, and only a search-term update triggers a full rebind.
            when (event) {
                is LiveSpacePresenceItemsAddedEvent -> if (!isSearching) participantsAdapter?.notifyItemRangeInserted(event.startIndex, event.count)
                is LiveSpacePresenceItemRemovedEvent -> if (!isSearching) participantsAdapter?.notifyItemRemoved(event.index)
                is LiveSpacePresenceRefreshedEvent -> if (!isSearching) participantsAdapter?.notifyDataSetChanged()
                is LiveSpacePresenceSearchTermUpdatedEvent -> participantsAdapter?.notifyDataSetChanged()
            }
        }
    }

    // Tapping the gutter does not dismiss this dialog. The cancel action has no action set, so it
    // only closes the dialog, while view profile hands the click to the attendee's own
    // onAvatarClicked.
    fun showParticipantMoreMenuDialog(attendee: LiveAttendeeAvatar)
    {
        SmallDialog.SmallDialogBuilder().apply {
            withCancelIfGutterEmpty(false)

            addAction(ActionWithTitle(R.string.view_profile).apply {
                action = MNAction { attendee.onAvatarClicked() }
                style = ButtonStyle.ACTION_LIVE
            })

            addAction(ActionWithTitle(R.string.cancel).apply { style = ButtonStyle.ACTION_SINGLE_GREY_3 })
        }.show()
    }

    // Hides the title and reveals the search bar in its place. Both models are marked dirty so
    // each redraws.
    private fun onTitleSearchClicked(titleModel: TitleModel)
    {
        titleModel.toggleVisible(false)
        titleModel.markDirty()
        searchBarComponent.model.apply {
            toggleVisible(true)
            markDirty()
        }
    }

    // Reverses onTitleSearchClicked by hiding the search bar and showing the title again. Nothing
    // here clears the search term held in presence.
    private fun onSearchBackArrowClicked()
    {
        searchBarComponent.model.apply {
            toggleVisible(false)
            markDirty()
        }
        titleComponent.model.apply {
            toggleVisible(true)
            markDirty()
        }
    }

    companion object
    {
        // Bundle key shared by create(), which writes the broadcast, and the lazy broadcast
        // property, which reads it.
        private const val ARG_LIVE_BROADCAST: String = "live_broadcast"

        @JvmStatic
        fun create(broadcast: LiveBroadcast): LiveSpaceParticipantsFragment =
            LiveSpaceParticipantsFragment().apply {
                // Adds to any arguments bundle that already exists instead of replacing it.
                val args = arguments ?: Bundle()
                args.putSerializable(ARG_LIVE_BROADCAST, broadcast)
                arguments = args
            }
    }
}
