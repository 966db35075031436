/*
 * Shows one conversation as a header (title and member avatars), a message list, an optional
 * typing line and a composer. onSetupComponents builds these in a fixed order: conversation
 * listeners, header, body, composer settings and footer, and then asks the conversation to fetch
 * itself if it is new. The list's items come from a ChatSequencer built from the conversation, and
 * ChatBinder instances turn each item into a separator, author or message component. The open
 * should* hooks let subclasses change the setup, and onResume/onPause register and unregister the
 * conversation's receiver as a pair. beginCreate picks the subclass that fits the conversation's
 * type.
 */
package com.syrino.android.features.chat.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.CardClickListener
import app.callbacks3.ActionDispatcher
import app.callbacks3.CaseRunnable
import app.callbacks5.DispatchConsumer
import app.callbacks3.ForwardingBiConsumer
import app.dispatch6.ActionHandler
import app.dispatch6.DispatchActionWithArg
import app.handlers.SwitchedActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionModel
import com.syrino.android.features.chat.component.detail.ChatComponentModel
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.component.detail.ChatSeparatorComponent
import com.syrino.android.features.chat.component.detail.ChatSeparatorModel
import com.syrino.android.features.chat.component.detail.message.ChatEmojiComponent
import com.syrino.android.features.chat.component.detail.message.ChatFileComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.data.ChatSequencer
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.presenters.utils.HackUtil

/**
 * A conversation's screen: its title, the members taking part, the messages grouped by author and
 * time, and the composer that sends new ones. Subclasses adjust it for private chats, space chats
 * and live spaces through the open hooks.
 */
open class BaseConversationDetailFragment : FullComponentFragment()
{
  //region Data
  private var conversationValue: Conversation? = null
  /** Read from the arguments on first use; a fetched conversation may replace it. */
  var conversation: Conversation
    get() = conversationValue ?: getArgumentSafe(ARG_CONVERSATION, Conversation.empty()).also { conversationValue = it }
    set(value) { conversationValue = value }

  /**
   * lazy builds the sequencer from whatever conversation is set at its first read, which is
   * onSetupAdapter at the latest; assigning another conversation later does not rebuild it.
   */
  val sequencer: ChatSequencer by lazy { ChatSequencer.create(conversation) }

  /** The conversation keeps the message being written. */
  val draftManager: Conversation get() = conversation

  /** True until the first page is shown; the first page scrolls to the newest message. */
  var isEnabled = true

  // When the list was last scrolled by the user (set by the recycler's scroll callback).
  var createdAtMillis: Long = 0L
  //endregion

  //region Components
  val titleHeader = TitleComponent(TitleModel.createFor(this))
  /**
   * The member avatars go into the header; more members are requested through the see-more
   * listener set in onSetupHeader.
   */
  val avatarBar = AvatarBarComponent(AvatarBarModel())
  val recyclerComponent = RecyclerComponent(RecyclerModel())
  /**
   * This is an alias for recyclerComponent, the same instance.
   */
  val recycler: RecyclerComponent get() = recyclerComponent
  val loadingPlaceholder: PlaceholderComponent = PlaceholderComponent.darkSpinnerTallPlaceholder()
  val composer = ComposerBarComponent(ComposerBarModel())
  /** Who else is typing; shown above the composer, hidden while nobody types. */
  val typingComponent = com.syrino.android.features.chat.component.detail.ChatTypingComponent(com.syrino.android.features.chat.component.detail.ChatTypingModel())
  /**
   * Set only in onSetupAdapter; scrollToLatest and onNewMessage check isInitialized because
   * reading it earlier throws.
   */
  lateinit var adapter: LegacyComponentAdapter<ChatComponentModel>
    private set
  //endregion

  //region Hooks
  open fun shouldHaveTitleComponent(): Boolean = true
  /**
   * The remaining hooks feed the setup steps: title, nested scrolling, timestamps in separators
   * and author lines, elevation, title refresh on resume, marking read, and the typing indicator.
   */
  override fun shouldUnselectDrawerOnPause(): Boolean = true
  open fun enableNestedScrolling(): Boolean = false
  open fun shouldShowTimestamps(): Boolean = true
  open fun shouldShowElevation(): Boolean = false
  open fun shouldUpdateResume(): Boolean = true
  open fun shouldMarkMessagesRead(): Boolean = true
  open fun shouldShowTypingIndicator(): Boolean = true
  /**
   * requireContext throws when the fragment is not attached; it is read in onSetupComponents,
   * which sets the background.
   */
  open fun getBackgroundColor(): Int = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.white)

  /** A space's chat belongs to that space; private chats to the network. */
  override val primarySpaceContext: com.syrino.android.app.models.spaces.api.OwnableSpace
    get() = if (conversation.type == ConversationType.FLEX_SPACE) com.syrino.android.app.models.spaces.api.OwnableSpace.get(conversation.id) else com.syrino.android.app.models.spaces.api.Network.current()

  /**
   * ChatBinder asks for this handler each time it populates a message, so an override takes effect
   * for every message bound afterwards.
   */
  open fun onSetupLinkClickHandler(): MNConsumer<String> = MNConsumer { url -> UrlUtil.handleUrl(url) }

  /**
   * Author lines call this through ChatBinder with the tapped member's id.
   */
  open fun onHandleUserProfileClick(id: Long) = ProfileFragment.createForUser(id).show()

  /** Listens to the conversation: new messages redraw the list. */
  open fun onSetupConversationModel()
  {
    conversation.setNewMessageEventListener(ActionHandler(this, 1))
    // Changes to the conversation's data refresh the title, and with it the title's tap handler.
    conversation.setDataUpdatedEventListener(MNAction { updateTitle() })
    conversation.setRemovedMessageEventListener(app.dispatch6.ViewUpdateAction(this, 2))
  }

  open fun onSetupHeader()
  {
    // The title is optional, but the avatar bar is always added, after the title.
    if (shouldHaveTitleComponent()) onSetupTitle()
    addHeaderComponent(avatarBar)
    // The avatar bar's see-more taps are handed to a fragment-bound consumer.
    avatarBar.model.onSeeMoreClickListener = app.bindings.ViewResultConsumer(this, 1) as MNConsumer<AvatarBarModel>
  }

  open fun onSetupTitle()
  {
    // The title text is set before the header is added, so the header never shows an empty title.
    updateTitle()
    titleHeader.model.setPrimaryRightIcon(R.drawable.more_24, ActionDispatcher(this, DispatchConsumer(this, 3)))
    addHeaderComponent(titleHeader)
  }

  open fun updateTitle()
  {
    titleHeader.model.apply {
      // The title's tap handler depends on conversation.isSolmeBexAllMemberChat: a space's
      // all-member chat gets one handler and every other conversation gets the other.
      setTitle(MNString.fromString(conversation.title), if (conversation.isSolmeBexAllMemberChat) app.callbacks.wrappers.ViewEventConsumer(this@BaseConversationDetailFragment, 1) as MNConsumer<com.syrino.android.ui.components.subcomponent.title.TextGutterModel> else app.activityresult.ConsumerLambda(this@BaseConversationDetailFragment, 0) as MNConsumer<com.syrino.android.ui.components.subcomponent.title.TextGutterModel>)
      // markDirty lets the title model redraw with the new text and handler.
      markDirty()
    }
  }

  open fun onSetupBody()
  {
    onSetupAdapter()
    addBodyComponent(loadingPlaceholder)
    addBodyComponent(recyclerComponent)
  }

  /** Binds each chat item to its component and pages the conversation into the list. */
  open fun onSetupAdapter()
  {
    // The adapter pages items from the sequencer; creating it here is also the first read of the
    // lazy sequencer.
    adapter = LegacyComponentAdapter.create(this, sequencer)
    registerChatBinders(adapter)
    // After each page the count goes to two fragment-bound handlers in turn, and a failed fetch
    // shows an error dialog.
    adapter.setPostFetchEventHandlers(
      MNConsumer { count ->
        DispatchActionWithArg(this, 1).run()
        SwitchedActionConsumer(this, adapter, 2).accept(count)
      },
      MNConsumer<CommandError> { error -> DialogUtil.showError(error) }
    )

    recyclerComponent.model.apply {
      // stackFromEnd fills the list from the bottom, so a short conversation sits next to the
      // composer and the newest message is last.
      layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
      isSwipeToRefreshEnabled = false
      enableNestedScrolling = this@BaseConversationDetailFragment.enableNestedScrolling()
      adapter = this@BaseConversationDetailFragment.adapter
      onStartScroll = app.callbacks8.CapturingConsumer(this@BaseConversationDetailFragment, recyclerComponent, 3) as MNConsumer<Int>
      // The list starts hidden, which leaves the loading placeholder, added just before it in
      // onSetupBody, visible.
      toggleGone(true)
    }
  }

  open fun onSetupComposerBar()
  {
    composer.model.apply {
      // The draft is kept under the conversation's own key, so each conversation keeps a separate
      // unsent message.
      setDraftRepositoryKey(conversation.draftRepositoryKey)
      setHintTextRes(R.string.chat)
      setCommitButtonTextRes(R.string.send)
      setOnCommitClickListener(app.activityresult.ConversationCallback(this@BaseConversationDetailFragment, 0) as MNConsumer<ComposerBarModel>)
      // The typing listener is set only when the hook allows it, and onSetupFooter adds
      // typingComponent under the same check.
      if (shouldShowTypingIndicator()) typingListener = ForwardingBiConsumer(this@BaseConversationDetailFragment, 1) as com.syrino.android.app.callbacks.MNBiConsumer<ComposerBarModel, Boolean>
      // A space's conversation has the space's id, so for a space chat spaceId holds the space.
      spaceId = conversation.id
    }
  }

  open fun onSetupFooter()
  {
    // The typing line starts hidden and is added before the composer, so it sits above it.
    if (shouldShowTypingIndicator()) addFooterComponent(typingComponent.also { it.model.toggleGone(true) })
    addFooterComponent(composer)
  }

  /** Receives the file picked in a popup opened from the composer (the GIF picker). */
  var fileInfoCallback: MNConsumer<Any?>? = null

  /** Keeps the newest message in view. */
  fun scrollToLatest()
  {
    // view is null before the view exists and after it is destroyed, and the adapter is unset
    // before onSetupAdapter, so both must be checked before scrolling.
    if (view != null && this::adapter.isInitialized) recyclerComponent.recycler.scrollToPosition(adapter.itemCount - 1)
  }

  /** Redraws the list after a message arrived and keeps the newest message in view. */
  open fun onNewMessage()
  {
    // A message that arrives before setup is skipped; the first page load shows it later.
    if (!this::adapter.isInitialized) return
    // The sequencer regroups all messages and every row is redrawn, because a new message can
    // change the separators and author lines around it.
    sequencer.rebuild()
    adapter.notifyDataSetChanged()
    if (view != null) recyclerComponent.recycler.scrollToPosition(adapter.itemCount - 1)
    // Reading is reported only after the message is shown, and only under the conditions in
    // markMessagesReadIfNeeded.
    markMessagesReadIfNeeded(this)
  }

  /** The member avatars above the list are redrawn once more members are loaded. */
  open fun getMemberPresenceFetchNextOnSuccess(): MNConsumer<Int> =
    MNConsumer { avatarBar.model.markDirty() }
  //endregion

  //region Actions
  fun markMessagesReadIfNeeded(fragment: BaseConversationDetailFragment)
  {
    // Both conditions must hold: with the hook on and 3 unread messages markRead is called, while
    // with 0 unread, or with a subclass that turns the hook off, nothing is sent.
    if (fragment.shouldMarkMessagesRead() && conversation.data.unreadMessageCount > 0)
      conversation.markRead(fragment)
  }

  fun sendDraftMessage(composerModel: ComposerBarModel)
  {
    // The composer stays busy while the message is sent; the error path makes it idle again before
    // it shows the error.
    composerModel.markBusy()
    conversation.sendMessage(
      this,
      conversation.draft,
      CaseRunnable(this, app.activityresult.PairedConsumerAction(composerModel, this, 0)),
      MNConsumer<CommandError> { error ->
        composerModel.markIdle()
        DialogUtil.showError(error)
      })
  }
  //endregion

  //region Lifecycle
  override fun onSetupComponents()
  {
    // Background and shadow come from the hooks and are set before any component is added.
    setBackgroundColor(getBackgroundColor())
    toggleShadow(shouldShowElevation())

    // The order matters: onSetupBody creates the adapter that the list, scrolling and onNewMessage
    // depend on, and onSetupComposerBar configures the composer before onSetupFooter adds it.
    onSetupConversationModel()
    onSetupHeader()
    onSetupBody()
    onSetupComposerBar()
    onSetupFooter()
    // The list shows once the conversation is found or its first page is loaded.
    conversation.tryFetchingIfNew(this, CardClickListener(this, 2) as MNConsumer<Boolean>)
  }

  /**
   * The body itself does not scroll; the recycler inside it does its own scrolling.
   */
  override fun canBodyScroll(): Boolean = false

  override fun onResume()
  {
    super.onResume()
    // The receiver is registered only while the screen is resumed and is unregistered again in
    // onPause.
    conversation.registerReceiver()
    // A subclass can turn off the title refresh on resume through shouldUpdateResume.
    if (shouldUpdateResume()) updateTitle()
  }

  override fun onPause()
  {
    // Unregistering runs before super.onPause, the mirror of onResume, which registers after
    // super.onResume.
    conversation.unregisterReceiver()
    super.onPause()
  }
  //endregion

  /**
   * Binds one kind of chat item (date separator, author line, or a message kind) to its component.
   */
  private class ChatBinder(
    val fragment: BaseConversationDetailFragment,
    val accepts: (ChatComponentModel) -> Boolean,
    val create: () -> BaseComponent<*, *>
  ) : ComponentBinder<ChatComponentModel>
  {
    /**
     * The predicate given to the constructor decides which chat items this binder takes.
     */
    override fun canBind(data: ChatComponentModel): Boolean = accepts(data)

    override fun createComponent(): BaseComponent<*, *> = create()

    override fun populateComponent(component: BaseComponent<*, *>, data: ChatComponentModel)
    {
      // The item is copied into the component's own model; the cast holds because each binder's
      // create lambda builds a component whose model type matches the item type its predicate
      // accepts.
      when (data)
      {
        is ChatSeparatorModel -> (component.model as ChatSeparatorModel).apply {
          copy(data)
          // Separators and author lines show timestamps only when the fragment's hook allows it.
          hasTimestamp = fragment.shouldShowTimestamps()
          markDirty()
        }
        is ChatAttributionModel -> (component.model as ChatAttributionModel).apply {
          copy(data)
          hasTimestamp = fragment.shouldShowTimestamps()
          // The handler forwards to the fragment at each tap, so a subclass's
          // onHandleUserProfileClick is used.
          onUserProfileClickHandler = MNConsumer { id -> fragment.onHandleUserProfileClick(id) }
          markDirty()
        }
        is ChatMessageModel -> (component.model as ChatMessageModel).apply {
          copy(data)
          onLinkClickedHandler = fragment.onSetupLinkClickHandler()
          markDirty()
        }
      }
    }
  }

  private fun registerChatBinders(adapter: LegacyComponentAdapter<ChatComponentModel>)
  {
    // This wraps a test on a message so that it runs only for ChatMessageModel items and is false
    // for every other item.
    fun message(test: (ChatMessageModel) -> Boolean): (ChatComponentModel) -> Boolean =
      { it is ChatMessageModel && test(it) }

    // The binders are registered in this order: separator, author line, emoji, file, thumbnail,
    // link and plain text.
    adapter.registerComponentBinder(ChatBinder(this, { it is ChatSeparatorModel }) { ChatSeparatorComponent(ChatSeparatorModel()) })
    adapter.registerComponentBinder(ChatBinder(this, { it is ChatAttributionModel }) { ChatAttributionComponent(ChatAttributionModel()) })
    // The emoji and file kinds are told apart by the message's type string.
    adapter.registerComponentBinder(ChatBinder(this, message { it.message.type == "emoji" }) { ChatEmojiComponent(ChatMessageModel()) })
    adapter.registerComponentBinder(ChatBinder(this, message { it.message.type == "file" }) { ChatFileComponent(ChatMessageModel()) })
    // The thumbnail and link tests can both be true, for example for a message with a thumbnailUrl
    // and a link.
    adapter.registerComponentBinder(ChatBinder(this, message { it.message.thumbnailUrl.isNotBlank() }) { ChatThumbnailComponent(ChatMessageModel()) })
    adapter.registerComponentBinder(ChatBinder(this, message { it.message.link.isNotBlank() }) { ChatLinkComponent(ChatMessageModel()) })
    // The plain text binder accepts every message, including messages that the emoji, file,
    // thumbnail and link tests also accept.
    adapter.registerComponentBinder(ChatBinder(this, { it is ChatMessageModel }) { ChatTextComponent(ChatMessageModel()) })
  }

  companion object
  {
    // Both the conversation getter and beginCreate use this key for the conversation argument.
    const val ARG_CONVERSATION = "conversation"

    /** The screen that fits the conversation: a space's chat or a private chat. */
    @JvmStatic
    fun beginCreate(conversation: Conversation): BaseConversationDetailFragment =
      if (conversation.type == ConversationType.FLEX_SPACE)
        // Only FLEX_SPACE gets the space screen. Every other type, such as ONE_TO_ONE, GROUP,
        // LIVE_SPACE or UNKNOWN, gets a PairConversationDetailFragment with the conversation
        // attached as its argument.
        SolmeBexConversationDetailFragment.create(conversation)
      else
        PairConversationDetailFragment().also { HackUtil.attachFragmentArg(it, ARG_CONVERSATION, conversation) }
  }
}
