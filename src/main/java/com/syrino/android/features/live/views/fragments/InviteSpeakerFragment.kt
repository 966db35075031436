/*
 * Shows a popup screen where the user picks attendees of a live broadcast to invite as speakers.
 * create() stores the broadcast in the fragment arguments, and the space, the attendee list and
 * the selection presence are all derived lazily from it. A search bar filters the list. A recycler
 * draws viewers as selectable rows and every other attendee as an empty component, and an avatar
 * bar mirrors the current picks. A pick or deselect from either place updates
 * selectedAttendeePresence and attendees together, then refreshes the title text and whether the
 * invite button is enabled.
 */
package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.setHeightMatchParent
import app.navigation.DisabledSpaces
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.models.LiveSelectableAttendees
import com.syrino.android.features.live.models.people.LiveSelectedAttendeePresence
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/**
 * As a DisableSpaceContext it reports a disabled space as its primary space context, through
 * primarySpaceContext below.
 */
class InviteSpeakerFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Stays null until onSetupComponents runs, which is why the search listener reaches it through
     * a safe call.
     */
    var attendeeAdapter: LegacyComponentAdapter<LiveSelectableAttendeeModel>? = null

    val broadcast: LiveBroadcast by lazy {
        // Falls back to LiveBroadcast.empty() when no "broadcast" argument is present, so a
        // fragment built without create() still yields a broadcast.
        getArgumentSafe("broadcast", LiveBroadcast.empty())
    }
    /**
     * Re-reads broadcast on every access, but broadcast is lazy, so it always resolves against the
     * same instance.
     */
    private val space: LiveSpace
        get() = broadcast.liveSpace
    val attendees: LiveSelectableAttendees by lazy {
        // Built once from the space and shared by the adapter, the search listener and the
        // selection handlers. It holds the selection and enabled flags and the search term.
        LiveSelectableAttendees.create(space)
    }
    /**
     * Lazy so the arguments are read only after create() has attached them; the count caps how
     * many attendees the presence can hold.
     */
    val selectedAttendeePresence: LiveSelectedAttendeePresence by lazy {
        LiveSelectedAttendeePresence(
            broadcast.liveSpace.remainingInviteCount,
        )
    }

    // Unbound components in onSetupComponent
    val titleComponent = TitleComponent(TitleModel())
    val searchBarComponent = SearchBarComponent(SearchBarModel())
    private val avatarBarComponent = AvatarBarComponent(AvatarBarModel())
    val bodyComponent = RecyclerComponent(RecyclerModel())

    /**
     * Always reads false and ignores assignment, so outside code cannot turn swipe-to-dismiss on.
     */
    override var canSwipeToDismiss: Boolean
        get() = false
        set(value) {}

    // STATE
    fun handleSelectAction(avatar: LiveAttendeeAvatar) {
        // The presence is updated before the isFull check so the check counts this pick. For
        // example, with two invites remaining, the second pick fills it and every unselected row
        // is disabled.
        selectedAttendeePresence.add(avatar)
        attendees.toggleMemberSelection(avatar.id)
        // Once the invite limit is reached, no further attendees may be picked
        if (selectedAttendeePresence.isFull()) {
            attendees.disableAllUnselected()
        }
        updateTitle()
        // The avatar bar reads selectedAttendeePresence directly, so marking its model dirty is
        // enough to redraw the picks.
        avatarBarComponent.model.markDirty()
    }

    /**
     * Reached from both a tap on an already-selected row and a tap on an avatar in the bar.
     */
    fun deselectAttendee(id: Long) {
        selectedAttendeePresence.remove(id)
        attendees.toggleMemberSelection(id, false)
        // Removing one pick always drops the count below the cap, so every row is re-enabled
        // without checking isFull.
        attendees.enableAll()
        updateTitle()
        avatarBarComponent.model.markDirty()
    }

    // COMPONENT SETUP
    override fun onSetupComponents() {
        setBackgroundColorRes(R.color.grey_1)

        setupTitleComponent()
        // setupComponent is the private SearchBarModel extension defined further down.
        searchBarComponent.model.setupComponent()
        addBodyComponent(searchBarComponent)

        avatarBarComponent.model.apply {
            showFullName = true
            dataSource = selectedAttendeePresence
            avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
            setBackgroundColorRes(R.color.grey_2)

            // Tapping an avatar in the bar deselects that attendee, which keeps the bar and the
            // list in step.
            onAvatarClickListener = MNBiConsumer { _, avatar ->
                deselectAttendee(avatar.id)
            }
        }
        addHeaderComponent(avatarBarComponent)

        // The adapter takes its items from attendees, so the search term and selection flags
        // stored there shape what it shows.
        attendeeAdapter = LegacyComponentAdapter.create(
            this,
            attendees,
            requireContext(),
        ).apply {
            registerComponentBinder(
                object : ComponentBinder<LiveSelectableAttendeeModel> {
                    // This binder and the next have opposite canBind checks, so each item matches
                    // exactly one of them: viewers get a selectable row and everyone else gets an
                    // unpopulated EmptyComponent.
                    override fun canBind(data: LiveSelectableAttendeeModel): Boolean = data.isViewer

                    override fun populateComponent(
                        component: BaseComponent<*, *>,
                        data: LiveSelectableAttendeeModel,
                    ) {
                        (component as SelectableMemberListItemComponent).apply {
                            // Components are reused across items, so the item's data is copied in
                            // and the click handler is reset on each bind.
                            model.copy(data)
                            model.isMultiSelectEnabled = true
                            model.setOnClickHandler {
                                // The branch follows the isSelected state just copied from the
                                // item, so one tap toggles the attendee.
                                if (model.isSelected) {
                                    deselectAttendee(data.attendeeId)
                                } else {
                                    handleSelectAction(LiveAttendeeAvatar(data))
                                }
                            }
                            model.markDirty()
                        }
                    }

                    override fun createComponent(): BaseComponent<*, *> =
                        SelectableMemberListItemComponent(LiveSelectableAttendeeModel())

                    override fun toString(): String = "Selectable Viewer for Invite Speaker flow"
                }
            )
            registerComponentBinder(
                object : ComponentBinder<LiveSelectableAttendeeModel> {
                    override fun canBind(data: LiveSelectableAttendeeModel): Boolean = !data.isViewer

                    override fun createComponent(): BaseComponent<*, *> = EmptyComponent(EmptyModel())

                    override fun populateComponent(
                        component: BaseComponent<*, *>,
                        data: LiveSelectableAttendeeModel,
                    ) {
                    }

                    override fun toString(): String = "Empty View for Speakers/Invitees"
                }
            )
            // Recomputes the title after each fetch completes; the second handler does nothing.
            setPostFetchEventHandlers(MNConsumer { updateTitle() }, MNConsumer { })
        }

        val recyclerModel = RecyclerModel().apply {
            adapter = attendeeAdapter
            setHeightMatchParent()
            setSwipeToRefreshEnabled(false)
            enableNestedScrolling = true
            layoutManager = LinearLayoutManager(context)
        }
        // The list is added through a new RecyclerComponent built around recyclerModel, which
        // carries the attendee adapter.
        addBodyComponent(RecyclerComponent(recyclerModel))
    }

    fun updateTitle() {
        // With no picks the title reads invite_speaker. With three picks,
        // space_conjunction_template is filled with "3" and the selected string.
        val title: String = if (selectedAttendeePresence.isEmpty) {
            ContextResolver.stringFor(this, R.string.invite_speaker)
        } else {
            ContextResolver.stringWithArgsFor(
                this,
                R.string.space_conjunction_template,
                selectedAttendeePresence.count.toString(),
                ContextResolver.stringFor(this, R.string.selected),
            )
        }
        // Invite is enabled only while at least one attendee is picked.
        val isInviteEnabled = !selectedAttendeePresence.isEmpty

        titleComponent.model.apply {
            setTitle(title)
            togglePrimaryRightEnabled(isInviteEnabled)
            markDirty()
        }
    }

    private fun setupTitleComponent() {
        titleComponent.model.apply {
            toggleShadow(false)
            setColorStyle(TitleColorStyle.DEFAULT_DARK)
            setPrimaryLeftAsDismiss()
            // Invites the picked attendees when invite is tapped.
            setPrimaryRightButton(R.string.invite, app.dispatch5.ConsumerAdapter(this@InviteSpeakerFragment, 6) as MNConsumer<ButtonGutterModel>)
            // Starts disabled; updateTitle then sets the real state from the presence.
            togglePrimaryRightEnabled(false)
        }
        updateTitle()
        titleComponent.attachToFragment(this)
    }

    // COMPONENTS
    private fun SearchBarModel.setupComponent() {
        showWithFocus = true
        setSearchHint(R.string.search)
        onBackArrowClickListener = MNAction {
            FragmentNavigator.handleBackPressed()
        }
        // Kept visible so a search term can be entered or cleared at any time.
        toggleVisible(true)
        // Inside this extension, searchTerm is the SearchBarModel's own property, copied into
        // attendees before the adapter refetches.
        onNewSearchTermListener = MNAction {
            // Re-queries the adapter with the new term stored on attendees.
            attendees.setSearchTerm(searchTerm)
            // Both callbacks are no-ops; the adapter's refetch uses the search term now stored on
            // attendees.
            attendeeAdapter?.forceRefresh(MNAction { }, MNConsumer { })
            toggleVisible(true)
        }
    }

    // COMMON FRAMEWORK METHODS

    override val primarySpaceContext: OwnableSpace get() {
        // Reports a disabled space built for this fragment rather than the broadcast's live space.
        return DisabledSpaces.disabledSpace(this)
    }

    // COMMON FRAMEWORK OVERRIDE METHODS
    override fun isPopupNavigation(): Boolean = true

    companion object {
        @JvmStatic
        fun create(broadcast: LiveBroadcast): InviteSpeakerFragment {
            val fragment = InviteSpeakerFragment()
            // A newly constructed fragment normally has no arguments, so a fresh Bundle is used.
            val arguments = fragment.arguments ?: Bundle()
            val values = linkedMapOf<String, Any>("broadcast" to broadcast)
            for ((key, value) in values) {
                // The cast throws ClassCastException if LiveBroadcast is not Serializable.
                // getArgumentSafe reads the value back under the same "broadcast" key.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
