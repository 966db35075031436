/*
 * Builds the chat conversation list screen. The headers are a title bar, an avatar presence bar, a
 * search bar and a divider. The body is a recycler of conversations from the shared Conversations
 * source, with a start-new-chat footer. onSetupComponents builds all of it and subscribes to
 * private-chat toggle events, and conversationAdapter is assigned only there. onResume and
 * onUpdateFragmentView read that adapter afterwards. Whether the current user has private chat
 * enabled decides which headers and title icons show. Search terms are stored on Conversations,
 * which is then cleared, and every finished fetch reapplies the footer and empty-state visibility.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNAction
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.component.ConversationListItemComponent
import com.syrino.android.features.chat.component.ConversationListItemModel
import com.syrino.android.features.chat.component.ConversationsListEmptyComponent
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.component.start.StartNewChatComponent
import com.syrino.android.features.chat.component.start.StartNewChatModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.EmptyComponent
import com.syrino.android.ui.components.EmptyModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment
import app.layout.setHeightMatchParent

class ConversationListFragment : FullComponentFragment(), CurrentNetworkContext {
    val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))
    private val presenceBarComponent: AvatarBarComponent = AvatarBarComponent(AvatarBarModel())
    val searchBarComponent: SearchBarComponent = SearchBarComponent(SearchBarModel())
    val recyclerComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())
    private val startNewChatComponent: StartNewChatComponent = StartNewChatComponent(StartNewChatModel())
    /**
     * onSetupComponents hands this instance to the recycler model, so
     * recyclerComponent.model.emptyStateComponent refers to this same object in later calls.
     */
    private val emptyStateComponent: ConversationsListEmptyComponent = ConversationsListEmptyComponent(ConversationsListEmptyModel())

    /**
     * Assigned in onSetupComponents. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conversationAdapter: LegacyComponentAdapter<Conversation>

    // ==============================
    // View Methods
    // ==============================
    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)

        // Forces the presence bar to redraw and every conversation row to rebind.
        presenceBarComponent.model.markDirty()
        conversationAdapter.notifyDataSetChanged()

        // The footer follows the search term: it shows with a term and is hidden without one.
        setNewChatVisible(searchBarComponent.model.hasSearchTerm)
    }

    /**
     * The start-new-chat row and the empty state are never shown together. For example, with the
     * search term "ann", hasSearchTerm is true, so the footer and the start-chat row show and the
     * empty state is gone. The false branch hides only the start-chat component and leaves the
     * footer visibility as it is.
     */
    fun setNewChatVisible(isVisible: Boolean) {
        if (isVisible) {
            conversationAdapter.toggleFooterVisibility(true)
            startNewChatComponent.model.show()
            recyclerComponent.model.emptyStateComponent.model.gone()
        } else {
            startNewChatComponent.model.gone()
            recyclerComponent.model.emptyStateComponent.model.show()
        }
    }

    override fun onResume() {
        super.onResume()

        conversationAdapter.notifyDataSetChanged()
        // The adapter is reassigned to the recycler model on every resume, as well as in
        // onSetupComponents.
        recyclerComponent.model.adapter = conversationAdapter
    }

    // ==============================
    // Private Methods
    // ==============================
    fun updateHeaderVisibility(showSearch: Boolean) {
        when {
            !User.current().isPrivateChatEnabled() -> {
                recyclerComponent.model.emptyStateComponent.model.gone()
                searchBarComponent.model.gone()
                presenceBarComponent.model.gone()
            }
            showSearch -> {
                recyclerComponent.model.emptyStateComponent.model.gone()
                searchBarComponent.model.show()
                presenceBarComponent.model.gone()
            }
            else -> {
                recyclerComponent.model.emptyStateComponent.model.show()
                searchBarComponent.model.gone()
                presenceBarComponent.model.show()
            }
        }
    }

    // ==============================
    // Lifecycle Callbacks
    // ==============================
    override fun onSetupComponents() {

        // Subscribes at the CREATED state. Each toggle event rebuilds the title icons from the
        // user's current setting before the event type is looked at.
        TogglePrivateChatHandler().subscribeToEvent(this, Lifecycle.State.CREATED) {
            val showPrivateChat = User.current().isPrivateChatEnabled()

            when {
                showPrivateChat -> {
                    titleComponent.model.apply {
                        setPrimaryRightIcon(R.drawable.add_boxed_fill_24) {
                            // An empty query opens the member picker with nothing prefilled.
                            showConversationMemberDialog("")
                        }
                        // Opening search removes both right icons, so the title shows only the
                        // search bar until search is closed with the back arrow.
                        setSecondaryRightAsSearch {
                            updateHeaderVisibility(true)
                            removePrimaryRightItem()
                            removeSecondaryRightItem()
                        }
                    }
                }
                else -> {
                    // Both the bar's term and the shared Conversations term are cleared, so later
                    // fetches are not filtered by a search the user can no longer see.
                    searchBarComponent.model.apply {
                        searchTerm = String.empty()
                        Conversations.searchTerm = String.empty()
                        gone()
                    }

                    titleComponent.model.apply {
                        removePrimaryRightItem()
                        removeSecondaryRightItem()
                    }
                }
            }
            titleComponent.renderAndPopulate()

            // A member-level event changes only the stored flags of loaded conversations. Any
            // other toggle event drops the loaded list.
            if (it is ToggleMemberPrivateChatEvent) {
                //updates the private chat settings only if the user has private chats with the member

                var conversationUpdated = false

                // Only private chats are checked, and within each chat only the first paired
                // member whose id matches the event's userId gets the new flag.
                Conversations.filter { conversation -> conversation.isPrivateChat }
                    .forEach { pcChat ->
                        pcChat.pairedMembers
                            .firstOrNull { pairedMember -> pairedMember.id == it.userId }
                            ?.let { pairedMember ->
                                pairedMember.enabledFeatures.privateChat = it.memberPrivateChatEnabled
                                conversationUpdated = true
                            }
                    }

                // The list is redrawn only if at least one paired member changed.
                if (conversationUpdated) {
                    recyclerComponent.model.adapter?.notifyDataSetChanged()
                }
            } else {
                // The keyboard is hidden, and the loaded conversations are dropped so the list no
                // longer shows data from the old setting.
                AppUtil.hideKeyboard()
                Conversations.clear()
            }

            // The presence bar and the empty state both follow the setting read at the start of
            // this handler.
            presenceBarComponent.model.toggleVisible(showPrivateChat)
            emptyStateComponent.model.markEnabled(showPrivateChat)
        }

        // Registers the adapter as an observer of Conversations, so changes to the source reach
        // the adapter.
        conversationAdapter = LegacyComponentAdapter.create(this, Conversations, requireContext()).apply {
            addObservable(Conversations, this)
            // Binders are tried by canBind. Live space and SolmeBex all-member chats map to an
            // empty component, so they take a row but show nothing.
            registerComponentBinder(object : ComponentBinder<Conversation> {
                // This condition is the exact negation of the second binder's condition, so each
                // conversation matches exactly one binder.
                override fun canBind(data: Conversation) =
                    data.isLiveSpaceChat || data.isSolmeBexAllMemberChat

                override fun createComponent() =
                    EmptyComponent(EmptyModel())

                override fun populateComponent(component: BaseComponent<*, *>, data: Conversation) {
                    // No-op
                }

                override fun toString() = "Ignore Live Space or SolmeBex Items"
            })
            registerComponentBinder(object : ComponentBinder<Conversation> {
                override fun createComponent(): ConversationListItemComponent {
                    return ConversationListItemComponent(ConversationListItemModel())
                }

                override fun populateComponent(component: BaseComponent<*, *>, data: Conversation) {
                    (component as ConversationListItemComponent).model.let { model: ConversationListItemModel ->
                        model.conversation = data
                        // The handler reads model.conversation when the row is clicked. If the row
                        // is rebound to another conversation, the click opens that conversation.
                        model.setOnClickHandler { onConversationSelected(model) }
                        model.markDirty()
                    }
                }

                override fun canBind(data: Conversation) =
                    data.isLiveSpaceChat.not() && data.isSolmeBexAllMemberChat.not()

                override fun toString() = "Conversation List Item (Except Live Space and SolmeBex)"
            })
            // The new-chat footer depends on the current search term, so visibility is reapplied
            // after every fetch, whichever of the two handlers runs; both also stop the pull-to-refresh spinner.
            setPostFetchEventHandlers({ setNewChatVisible(searchBarComponent.model.hasSearchTerm); recyclerComponent.toggleRecyclerRefreshing(false) }, { setNewChatVisible(searchBarComponent.model.hasSearchTerm); recyclerComponent.toggleRecyclerRefreshing(false) })
        }
        // Any conversation update redraws the presence bar.
        Conversations.setConversationUpdatedListener { updatePresenceList() }

        titleComponent.model.apply {

            setTitle(R.string.chat)
            toggleShadow(false)
            setColorStyle(1)
            setCornerStyle(0)
            setPrimaryLeftAsDrawer()
            // The initial icons match the ones set by the toggle handler. This search action,
            // however, only switches the headers and leaves both right icons in place.
            if (User.current().isPrivateChatEnabled()) {
                setPrimaryRightIcon(R.drawable.add_boxed_fill_24) {
                    showConversationMemberDialog("")
                }
                setSecondaryRightAsSearch { updateHeaderVisibility(true) }
            } else {
                removePrimaryRightItem()
                removeSecondaryRightItem()
            }
        }
        titleComponent.attachToFragment(this)

        presenceBarComponent.model.apply {
            // The bar stays busy until the first presence fetch ends. Both the success and the
            // failure callback return it to idle.
            markBusy()
            showFullName = true
            showSeeMore = true
            avatarIndicatorMode = Avatar.UpdateTrackingMode.ALL_STATUS
            backgroundColorRes = R.color.grey_2

            val presence = MemberPresence.createForNetwork()
            presence.setDataChangedHandler {
                // An empty presence list does not trigger a redraw.
                if (!presence.isSourceEmpty) markDirty()
            }
            // Presence monitoring is registered before the first page is requested.
            presence.registerPresenceMonitoring()
            presence.fetchNext(this@ConversationListFragment, { markIdle() }, {
                // A failed fetch leaves the bar idle with whatever it already shows.
                markIdle()
            })
            // The data source is assigned after the fetch has started. Redraws still go through
            // the data-changed handler set above.
            dataSource = presence

            // Tapping an avatar opens the profile of the user with that avatar's id.
            onAvatarClickListener = MNBiConsumer { _, avatar -> FragmentNavigator.showFragment(ProfileFragment.createForUser(avatar.id)) }
            onSeeMoreClickListener = MNConsumer { showConversationMemberDialog("") }

            // The bar is still configured and fetched when private chat is disabled, but it is
            // hidden.
            if (!User.current().isPrivateChatEnabled())
                gone()
        }
        // Header order is presence bar, search bar, then the divider.
        addHeaderComponent(presenceBarComponent)

        searchBarComponent.model.apply {
            showBackArrow = true
            showBackArrowWhileEmpty = true
            showWithFocus = true
            setSearchHint(R.string.search)
            // Going back restores the presence bar. When private chat is enabled, it also
            // reinstates both right icons, which the search action removed.
            onBackArrowClickListener = MNAction {
                updateHeaderVisibility(false)
                if (User.current().isPrivateChatEnabled()) {
                    titleComponent.model.apply {
                        setPrimaryRightIcon(R.drawable.add_boxed_fill_24) {
                            showConversationMemberDialog("")
                        }
                        setSecondaryRightAsSearch {
                            updateHeaderVisibility(true)
                            removePrimaryRightItem()
                            removeSecondaryRightItem()
                        }
                    }
                    titleComponent.renderAndPopulate()
                }
            }

            // The initial header state follows any existing term. For example, a non-blank term
            // such as "ann" opens with the search bar showing and the presence bar gone.
            if (!searchTerm.isBlank()) {
                updateHeaderVisibility(true)
            } else {
                updateHeaderVisibility(false)
            }

            // Each new term is stored on Conversations and the loaded list is dropped, so results
            // come from the new term.
            onNewSearchTermListener = MNAction {
                Conversations.setSearchTerm(searchTerm)
                Conversations.clear()
            }
        }
        addHeaderComponent(searchBarComponent)
        addHeaderComponent(DividerComponent.separator(MNColor.grey_3, true))

        emptyStateComponent.model.apply {
            // The empty state is enabled only when private chat is on. The toggle handler updates
            // it later.
            markEnabled(User.current().isPrivateChatEnabled())
            setOnClickHandler { showConversationMemberDialog("") }
        }

        recyclerComponent.model.apply {
            adapter = conversationAdapter
            // Pull-to-refresh clears the list and tells the adapter, which loads it again from the first page.
            setOnRefreshListener { Conversations.refreshAndNotify() }
            setHeightMatchParent()
            layoutManager = LinearLayoutManager(context)
            // Conversation rows are separated by 1dp.
            itemDecorator = SpaceDecoration(R.dimen.pixel_1dp, true)
            alignEmptyStateComponentToParentTop()
            // Uses the fragment's empty-state instance, the same one the toggle handler enables
            // and disables.
            emptyStateComponent = this@ConversationListFragment.emptyStateComponent
            enableNestedScrolling = true
        }

        addBodyComponent(recyclerComponent)
        // The current search term is passed as the picker's prefilled query, so a search with no
        // match can start a chat with the typed name.
        startNewChatComponent.model.setOnClickHandler { showConversationMemberDialog(searchBarComponent.model.searchTerm) }
        // The check keeps the start-chat row from being added to the footer twice if setup runs
        // again.
        if (!conversationAdapter.footer.hasChild(startNewChatComponent))
            conversationAdapter.footer.addChild(startNewChatComponent)
        // The row starts hidden until a fetch or a view update applies setNewChatVisible.
        startNewChatComponent.model.gone()
    }

    /**
     * The last argument is 2 when the network's GROUP_CHAT flag is enabled and 1 otherwise.
     */
    fun showConversationMemberDialog(query: String) {
        ConversationMemberFragment.create(
            query,
            0,
            if (Network.current().isFeatureFlagEnabled(FeatureFlag.GROUP_CHAT)) 2 else 1
        ).show()
    }

    fun onConversationSelected(model: ConversationListItemModel) {
        // Opens the detail screen for the conversation held by the clicked row's model.
        BaseConversationDetailFragment.beginCreate(model.conversation).show()
    }

    private fun updatePresenceList() {
        presenceBarComponent.model.markDirty()
    }

    // The list scrolls itself in a fixed body: in the page's scroll view, a pull on the empty state would scroll the page instead of refreshing
    override fun canBodyScroll() = false

    /**
     * A negative direction asks whether the recycler can scroll toward its top. Because the body
     * itself does not scroll, these checks report the recycler's own position.
     */
    override fun canScrollUp(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(-1)
    }

    override fun canScrollDown(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(1)
    }
}
