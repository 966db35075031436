/*
 * Shows a list of conversation members to browse or pick from, in one of three modes read from the
 * fragment arguments. create packs the search term, mode, space id, member count and an optional
 * partial member list into the arguments, and onSetupComponents reads them back to build the
 * member source, adapter, title header, search bar, presence bar and recycler. Row taps go through
 * handleSelectAction and presence-bar avatar taps go through deselectMember. Both keep
 * chatStartMembers, selectedMembers, the title and the Next button in step. The adapter is
 * lateinit and assigned in onSetupComponents, so onResume relies on that having run first.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNAction
import android.os.Bundle
import android.view.Gravity
import androidx.annotation.IntDef
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.ChatSelectedMemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.data.start.ChatSelectableMembers
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import app.layout.setHeightMatchParent as matchHeight
import spaces.disabledSpace
import timber.log.Timber

class ConversationMemberFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Built from the partial member list when one was passed in, otherwise for the whole space
     * given by space_id.
     */
    lateinit var chatStartMembers: ChatSelectableMembers
    lateinit var adapter: LegacyComponentAdapter<ChatSelectableMemberModel>

    private val titleHeader = TitleComponent(TitleModel.createFor(this))
    private val searchBar = SearchBarComponent(SearchBarModel())
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    val presenceBar = AvatarBarComponent(AvatarBarModel())
    /**
     * Avatars picked in multi-select mode; it is also the presence bar's data source, so every add
     * or remove is followed by markDirty on that bar.
     */
    val selectedMembers = ChatSelectedMemberPresence(ArrayList())

    @IntDef(
        ConversationMemberListMode.PROFILE_VIEWER,
        ConversationMemberListMode.SINGLE_SELECT,
        ConversationMemberListMode.MULTI_SELECT
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class ConversationMemberListMode {
        companion object {
            const val PROFILE_VIEWER = 0
            const val SINGLE_SELECT = 1
            const val MULTI_SELECT = 2
        }
    }

    /**
     * Read from the arguments on every access, defaulting to PROFILE_VIEWER. A value outside the
     * three constants is logged and treated as non-multi-select in the binder, and does nothing in
     * handleSelectAction.
     */
    private val mode: Int
        get() = getArgumentSafe("mode", ConversationMemberListMode.PROFILE_VIEWER)

    /**
     * Remembers the last enabled state sent to the header's right button, so it is only re-enabled
     * on a change.
     */
    private var primaryRightEnabled = false

    companion object {
        /**
         * JvmOverloads gives Java callers overloads that use these defaults, with the space id
         * taken from the current network at call time.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            searchTerm: String = String.empty(),
            spaceId: Long = Network.current().id,
            @ConversationMemberListMode mode: Int = ConversationMemberListMode.PROFILE_VIEWER,
            partialConversationMembers: List<PersonThinData> = arrayListOf(),
            memberCount: Int = 0,
        ): ConversationMemberFragment {
            val fragment = ConversationMemberFragment()
            fragment.isSkipOnBack = true
            // Reuses any existing arguments bundle and only creates a fresh one when there is
            // none.
            val arguments = fragment.arguments ?: Bundle()
            val args = linkedMapOf<String, Any>(
                "search_term" to searchTerm,
                "mode" to mode,
                "space_id" to spaceId,
                "member_count" to memberCount
            )
            // An empty list is not stored, so hasArgumentSafe in onSetupComponents is false and
            // the member list falls back to loading the whole space.
            if (partialConversationMembers.isNotEmpty()) {
                // Copied into an ArrayList, which is Serializable, so the cast in the loop below
                // holds; the other values are String, Int and Long, which are Serializable too.
                args["partial_conversation_members"] = ArrayList(partialConversationMembers)
            }
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row on return to the screen and reattaches the adapter to the recycler
        // model.
        adapter.notifyDataSetChanged()
        recyclerComponent.model.adapter = adapter
    }

    override fun onSetupComponents() {
        withContainerBackgroundColorRes(R.color.grey_1)

        chatStartMembers = if (hasArgumentSafe("partial_conversation_members")) {
            ChatSelectableMembers.createFromList(getArgumentSafe("partial_conversation_members", ArrayList<PersonThinData>()))
        } else {
            ChatSelectableMembers.create(getArgumentSafe("space_id", Network.current().id))
        }

        chatStartMembers.excludeCurrentUser(true)

        adapter = LegacyComponentAdapter.create(this, chatStartMembers, requireContext()).apply {
            addObservable(chatStartMembers, this)
            registerComponentBinder(object : ComponentBinder<ChatSelectableMemberModel> {
                override fun populateComponent(component: BaseComponent<*, *>, data: ChatSelectableMemberModel) {
                    (component as SelectableMemberListItemComponent).model.apply {
                        // Component models are reused across rows, so the row data is copied in
                        // first and the mode-specific fields are set afterwards.
                        copy(data)
                        // Rows for members whom the current user cannot open a private chat with
                        // are shown disabled.
                        if (!User.current().isPrivateChatEnabled(memberData)) {
                            markDisabled()
                        }
                        // Only MULTI_SELECT rows get multi-select turned on; profile viewer and
                        // single select treat a tap as an immediate action.
                        isMultiSelectEnabled = when (mode) {
                            ConversationMemberListMode.PROFILE_VIEWER,
                            ConversationMemberListMode.SINGLE_SELECT -> false
                            ConversationMemberListMode.MULTI_SELECT -> true
                            else -> {
                                Timber.e("Unknown mode: $mode")
                                false
                            }
                        }
                        // The handler captures this bind's member, so a recycled row always acts
                        // on the member it currently shows.
                        onClickHandler = { handleSelectAction(memberData) }
                        markDirty()
                    }
                }

                override fun canBind(data: ChatSelectableMemberModel): Boolean = true

                override fun createComponent(): BaseComponent<*, *> =
                    SelectableMemberListItemComponent(ChatSelectableMemberModel())

                override fun toString(): String = "Members List Item"
            })
            // After each fetch the Next button is recomputed, and the title too outside profile
            // viewer mode, since the loaded list can change what the header shows.
            setPostFetchEventHandlers({ if (mode != ConversationMemberListMode.PROFILE_VIEWER) updateTitle() }, { updatePrimaryRightEnabled() })
        }

        // Profile viewer shows a fixed count from the arguments, e.g. member_count 12 fills the
        // conjunction template with "12" and the members string, and gets a back button. Other
        // modes show the start-chat title with a Next button.
        if (mode == ConversationMemberListMode.PROFILE_VIEWER) {
            titleHeader.model.apply {
                val memberCount = getArgumentSafe("member_count", 0)
                setTitle(
                    ContextResolver.stringWithArgsFor(
                        this@ConversationMemberFragment,
                        R.string.space_conjunction_template,
                        "$memberCount",
                        ContextResolver.stringFor(this@ConversationMemberFragment, R.string.members)
                    )
                )
                // A count of 0 still produces a title and is only logged.
                if (memberCount == 0) {
                    Timber.e("Member count should not be 0")
                }
                toggleShadow(false)
                setColorStyle(1)
                setCornerStyle(0)
                setPrimaryLeftAsBack()
            }
        } else {
            titleHeader.model.apply {
                setTitle(R.string.start_chat)
                toggleShadow(false)
                setColorStyle(1)
                setCornerStyle(0)
                setPrimaryRightButton(R.string.next) { app.dispatch5.DispatchingConsumer(this@ConversationMemberFragment, 2).accept(it) }
            }
        }

        titleHeader.model.setColorStyle(1)
        titleHeader.attachToFragment(this)
        // Nothing is selected yet, so this leaves the Next button disabled.
        updatePrimaryRightEnabled()

        searchBar.model.apply {
            showBackArrow = true
            searchTerm = getArgumentSafe("search_term", String.empty())
            setSearchHint(R.string.search)
            // The safe call means nothing happens when no full-screen container dialog instance
            // exists.
            onBackArrowClickListener = MNAction { FullScreenContainerDialog.getInstance()?.popFragment() }
            onNewSearchTermListener = app.bindings.BoundAction(this@ConversationMemberFragment, this, 1)
        }
        // The search bar model is configured in every mode, but the bar is only added as a header
        // outside profile viewer mode.
        if (mode != ConversationMemberListMode.PROFILE_VIEWER) {
            addHeaderComponent(searchBar)
        }

        presenceBar.model.apply {
            showFullName = true
            dataSource = selectedMembers
            avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
            backgroundColorRes = R.color.grey_2
            // Tapping an avatar in the presence bar deselects that member by id.
            onAvatarClickListener = MNBiConsumer { _, avatar -> deselectMember(avatar.id) }
        }
        addHeaderComponent(presenceBar)

        addHeaderComponent(DividerComponent.separator(MNColor.grey_3, true))

        recyclerComponent.model.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ConversationMemberFragment.adapter
            matchHeight()
            swipeToRefreshEnabled = false
            alignEmptyStateComponentToParentTop()
            emptyStateComponent = TextComponent
                .create(R.string.no_results, 3145728)
                .apply {
                    withTopMarginRes(R.dimen.pixel_16dp)
                    horizontalAlignment = Gravity.CENTER_HORIZONTAL
                }
        }
        addBodyComponent(recyclerComponent)
    }

    /**
     * The body itself does not scroll; the recycler does. The scroll checks below ask the recycler
     * first (1 is down, -1 is up) and fall back to the base class.
     */
    override fun canBodyScroll() = false

    override fun canScrollDown() = recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()

    override fun canScrollUp() = recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()

    override val primarySpaceContext: OwnableSpace
        get() = super<DisableSpaceContext>.primarySpaceContext

    override fun isPopupNavigation() = true

    // Opens the profile, opens a pair conversation or adds the member to the selection, depending on the mode
    fun handleSelectAction(data: PersonThinData) {
        when (mode) {
            ConversationMemberListMode.PROFILE_VIEWER -> ProfileFragment.createForUser(data.id).show()
            ConversationMemberListMode.SINGLE_SELECT -> PairConversationDetailFragment.launchForMember(data)
            // Marks the member selected in the list, adds its avatar to the presence bar and
            // refreshes it. Once the selection is full, every unselected row is disabled so no
            // further member can be picked. Then the title is updated and a focused search is
            // cleared.
            ConversationMemberListMode.MULTI_SELECT -> {
                chatStartMembers.toggleMemberSelection(data.id)
                selectedMembers.add(Avatar.createForPerson(data, Avatar.UpdateTrackingMode.ALL_STATUS, true))
                presenceBar.model.markDirty()
                if (selectedMembers.isFull) {
                    chatStartMembers.disableAllUnselected()
                }
                updateTitle()
                searchBar.clearIfFocused()
            }
        }
        // Runs in every mode, so the Next button tracks whatever the selection now holds.
        updatePrimaryRightEnabled()
    }

    /**
     * Removes the avatar, forces the row to unselected rather than toggling it, and re-enables
     * every row because the selection can no longer be full.
     */
    fun deselectMember(memberId: Long) {
        selectedMembers.remove(memberId)
        presenceBar.model.markDirty()
        chatStartMembers.toggleMemberSelection(memberId, false)
        chatStartMembers.enableAll()
        updateTitle()
        updatePrimaryRightEnabled()
    }

    /**
     * An empty selection always disables the button. A non-empty one enables it only if it was
     * off, e.g. picking a second member while the button is already on sends no call.
     */
    private fun updatePrimaryRightEnabled() {
        if (selectedMembers.isEmpty) {
            titleHeader.model.togglePrimaryRightEnabled(false)
            primaryRightEnabled = false
        } else if (!primaryRightEnabled) {
            titleHeader.model.togglePrimaryRightEnabled(true)
            primaryRightEnabled = true
        }
    }

    /**
     * Empty shows the start-chat title, full shows the group-full title, and otherwise the count
     * goes into the template, e.g. 3 selected gives the template with "3" and the selected string.
     * markDirty then redraws the header.
     */
    private fun updateTitle() {
        titleHeader.model.apply {
            setTitle(
                when {
                    selectedMembers.isEmpty -> ContextResolver.stringFor(this@ConversationMemberFragment, R.string.start_chat)
                    selectedMembers.isFull -> ContextResolver.stringFor(this@ConversationMemberFragment, R.string.group_full)
                    else -> ContextResolver.stringWithArgsFor(
                        this@ConversationMemberFragment,
                        R.string.space_conjunction_template,
                        "${selectedMembers.count}",
                        ContextResolver.stringFor(this@ConversationMemberFragment, R.string.selected)
                    )
                }
            )
        }.markDirty()
    }
}
