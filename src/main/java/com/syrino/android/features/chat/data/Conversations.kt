package com.syrino.android.features.chat.data

import androidx.databinding.BaseObservable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialog
import timber.log.Timber

/**
 * The member's conversations, newest first, paged from the server and kept up to date by
 * realtime events; a search term narrows the list. Shared by every chat screen.
 */
object Conversations : BaseObservable(), LegacyIndexablePageableModel<Conversation>
{
  private const val PER_PAGE = 20

  const val ACTION_MUTE = "MUTE"
  const val ACTION_ARCHIVE = "ARCHIVE"

  private val conversations = ArrayList<Conversation>()
  private var page = 0
  private var hasMore = true
  private var onConversationUpdated: MNAction? = null

  /** Narrows the list; assigning it does not reload, setSearchTerm does. */
  @set:JvmName("assignSearchTerm")
  var searchTerm: String = ""

  @JvmStatic
  fun setSearchTerm(term: String)
  {
    clear()
    searchTerm = term
    notifyChange()
  }

  fun setConversationUpdatedListener(listener: MNAction?)
  {
    onConversationUpdated = listener
  }

  //region LegacyIndexablePageableModel
  override val count: Int get() = conversations.size
  override val hasNext: Boolean get() = hasMore
  override val hasPrevious: Boolean get() = false
  override val loadStrategy: Int get() = 2

  override fun getItem(index: Int): Conversation = conversations[index]
  override fun getItemPosition(item: Conversation): Int = conversations.indexOf(item)
  override fun firstOrElse(fallback: Conversation): Conversation = conversations.firstOrNull() ?: fallback
  override fun lastOrElse(fallback: Conversation): Conversation = conversations.lastOrNull() ?: fallback
  override fun iterator(): Iterator<Conversation> = conversations.toList().iterator()

  override fun clear()
  {
    Timber.d("Resetting Conversations...")
    conversations.clear()
    page = 0
    hasMore = true
  }

  override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
  {
    if (!hasMore)
    {
      MNCallback.safeInvoke(onSuccess, 0)
      return
    }
    NetworkPresenter.getConversations(
      handler,
      page + 1,
      PER_PAGE,
      searchTerm,
      app.callbacks3.ResultConsumer2(onSuccess as MNConsumer<Any?>, 3),
      app.callbacks3.SignInRefreshConsumer(onError as MNConsumer<Any>, 3)
    )
  }

  override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
  {
    // The list only pages forward.
    MNCallback.safeInvoke(onError, CommandError.badApplicationState())
  }
  //endregion

  //region Fetching
  fun onConversationsFetched(onSuccess: MNConsumer<Int>, data: ListData<*>)
  {
    page++
    hasMore = data.items.size >= PER_PAGE
    var added = 0
    for (item in data.items)
    {
      val conversationData = item as? ConversationData ?: continue
      if (lookupConversation(conversationData.id) == null)
      {
        conversations += Conversation.create(conversationData)
        added++
      }
    }
    MNCallback.safeInvoke(onSuccess, added)
    onConversationUpdated?.run()
    // The tabs redraw on this broadcast, so the Chat tab's badge reads the fetched unread counts
    com.syrino.android.features.notifications.NotificationManager.broadcastNotificationUpdate()
  }

  fun onConversationsFetchError(onError: MNConsumer<CommandError>, error: CommandError)
  {
    Timber.e("Could not fetch conversations: ${error.message}")
    MNCallback.safeInvoke(onError, error)
  }

  /** Reloads the list from the first page and tells observers. */
  @JvmStatic
  fun refreshAndNotify()
  {
    clear()
    notifyChange()
  }

  fun forceUpdate()
  {
    notifyChange()
    onConversationUpdated?.run()
  }

  /**
   * Hands over the conversation with this id, fetching it when it is not cached.
   */
  @JvmStatic
  fun getOrFetch(handler: SubscriptionHandler?, conversationId: Long, onSuccess: MNConsumer<Conversation>, onError: MNConsumer<CommandError>)
  {
    val cached = findConversationById(conversationId)
    if (cached != null)
    {
      MNCallback.safeInvoke(onSuccess, cached)
      return
    }
    NetworkPresenter.getConversation(
      handler,
      conversationId,
      MNConsumer { data ->
        if (data == null)
        {
          MNCallback.safeInvoke(onError, CommandError.genericError())
        }
        else
        {
          val conversation = Conversation.create(data)
          registerConversation(conversation)
          MNCallback.safeInvoke(onSuccess, conversation)
        }
      },
      onError
    )
  }

  /** Loads the all-member chat of a space, whose id is the space's. */
  fun loadConversationForSpace(space: OwnableSpace)
  {
    getOrFetch(
      FragmentNavigator.subscriptionHandler,
      space.id,
      MNConsumer { forceUpdate() },
      MNConsumer { error -> Timber.w("Could not load the conversation of space ${space.id}: ${error.message}") }
    )
  }
  //endregion

  //region Cache
  /** Adds the conversation, or updates the one with the same id. */
  fun addConversations(data: ConversationData)
  {
    val existing = lookupConversation(data.id)
    if (existing != null)
    {
      existing.data.copyFrom(data)
      if (data.lastMessage.isNotEmpty()) existing.addMessage(data.lastMessage, true)
      // The conversation with the newest message goes to the top.
      conversations.remove(existing)
      conversations.add(0, existing)
    }
    else
    {
      conversations.add(0, Conversation.create(data))
    }
    forceUpdate()
  }

  @JvmOverloads
  fun registerConversation(conversation: Conversation, notify: Boolean = false)
  {
    val existing = lookupConversation(conversation.id)
    if (existing !== conversation)
    {
      existing?.let { conversations.remove(it) }
      conversations.add(0, conversation)
    }
    if (notify) forceUpdate()
  }

  fun lookupConversation(conversationId: Long): Conversation? = conversations.firstOrNull { it.id == conversationId }

  @JvmStatic
  fun findConversationById(conversationId: Long): Conversation? = lookupConversation(conversationId)

  /** The one-to-one chat with this member, if it is loaded. */
  fun findCachedPairConversation(member: PersonThinData?): Conversation? =
    member?.let { person -> conversations.firstOrNull { it.isSingleUser && it.pairedMember?.id == person.id } }

  /** The private chat with exactly these members, if it is loaded. */
  fun findCachedGroupConversation(users: List<PersonThinData>): Conversation?
  {
    val ids = users.map { it.id }.toSet()
    return conversations.firstOrNull { it.isPrivateChat && it.data.users.map { user -> user.id }.toSet() == ids }
  }

  @JvmStatic
  fun removeConversationById(conversationId: Long)
  {
    if (conversations.removeAll { it.id == conversationId }) forceUpdate()
  }

  /** Drops the one-to-one chats with a member, e.g. after blocking them. */
  fun removeConversationWithMember(memberId: Long)
  {
    if (conversations.removeAll { it.isSingleUser && it.pairedMember?.id == memberId }) forceUpdate()
  }
  //endregion

  //region Unread
  fun getUnreadMessageCount(): Int = conversations.sumOf { it.data.unreadMessageCount }

  fun hasUnreadMessages(): Boolean = conversations.any { it.data.unreadMessageCount > 0 }

  fun updateFromRealtime(data: ChatUnreadCountData)
  {
    AppUtil.runOnUiThread {
      lookupConversation(data.conversationId)?.updateFromRealtime(data)
      forceUpdate()
    }
  }
  //endregion

  //region Actions
  fun archiveConversation(conversationId: Long, onSelectionTapped: MNConsumer<String>)
  {
    val conversation = lookupConversation(conversationId) ?: return
    conversation.archive(FragmentNavigator.subscriptionHandler, MNAction {
      MNCallback.safeInvoke(onSelectionTapped, ACTION_ARCHIVE)
    })
  }

  /** Asks whether to mute; the choice goes to onSelectionTapped. */
  fun showMuteOptions(onSelectionTapped: MNConsumer<String>)
  {
    val builder = SmallDialog.SmallDialogBuilder()
    builder.withTitle(R.string.mute_conversation)
    builder.withGutters(
      ActionWithTitle(R.string.cancel),
      ActionWithTitle(R.string.mute_conversation, MNAction { MNCallback.safeInvoke(onSelectionTapped, ACTION_MUTE) })
    )
    builder.show()
  }

  /** Opens the one-to-one chat with a member, starting it when there is none yet. */
  fun openPairConversation(member: PersonThinData)
  {
    val existing = findCachedPairConversation(member)
    if (existing != null)
      PairConversationDetailFragment.beginCreate(existing, MNConsumer { fragment -> fragment.show() })
    else
      PairConversationDetailFragment.launchForMember(member)
  }
  //endregion
}
