/*
 * Holds one chat conversation: its server data, its loaded messages grouped into MessageSet runs,
 * its draft and its realtime listeners. Messages enter through addMessage: from the seeded last
 * message, from fetchPrevious pages that walk back from the oldest loaded message, or from the
 * companion callbacks. Each insert keeps the sets ordered by time and keeps messageIds in step
 * with them. Derived properties such as title, previewText and the chat-kind flags read
 * ConversationData and the newest set on every access. A new conversation has no server ID until
 * tryFetchingIfNew adopts one, and registerReceiver must run before realtime events arrive, with
 * unregisterReceiver releasing them.
 */
package com.syrino.android.features.chat.data

import app.chat.actions.SendChatMessageConsumer
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import app.callbacks.wrappers.ActionConsumer
import app.dispatch5.DispatchingConsumer
import app.handlers.ConsumerAdapter
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.events.ChatMessageEvent
import com.syrino.android.app.realtime.events.ChatRemovedEvent
import com.syrino.android.app.realtime.events.ChatTypingEvent
import com.syrino.android.app.realtime.triggers.ChatTypingTrigger
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.content.shared.data.DraftChat
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.MemberUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * The constructor is private, so instances come only from the companion builders. The data object
 * is never replaced; copyFrom and the setters below change it in place.
 */
class Conversation private constructor(@JvmField val data: ConversationData) : LegacyIndexablePageableModel<MessageSet>
{
    /* region Event Handling */
    private var realtimeNewMessageEvent: RealtimeEvent? = null
    /**
     * Each realtime event field holds the exact event object that registerReceiver registered, so
     * unregisterReceiver can pass that same instance back; null means nothing is registered.
     */
    private var realtimeRemovedMessageEvent: RealtimeEvent? = null
    private var realtimeTypingEvent: RealtimeEvent? = null

    /**
     * These four handlers are the same fields that the set...EventListener methods assign.
     * fetchPrevious and onMessagesFetched fire onDataUpdatedHandler after every page they handle,
     * even an empty one.
     */
    @JvmField
    var onNewMessageEventHandler: MNAction? = null
    @JvmField
    var onRemovedMessageEventHandler: MNAction? = null
    @JvmField
    var onDataUpdatedHandler: MNAction? = null
    @JvmField
    var onTypingEventHandler: MNConsumer<TypingEventData>? = null
    /* endregion */

    /* region Draft Storage */
    val draftRepositoryKey: String = DraftRepository.generateKey().also { DraftRepository.set(it, DraftChat()) } // the composer writes into this draft

    /**
     * Sets are ordered oldest first, and each set holds consecutive messages that addMessage
     * judged joinable: same creator, within the gap and separator thresholds. messageIds mirrors
     * every message id held across all sets, so count and duplicate checks need no scan.
     */
    private val messageList = ArrayList<MessageSet>()
    private val messageIds = hashSetOf<Long>()
    /**
     * Starts true. The new and partial builders set it false, as does fetchPrevious on a partial
     * conversation and whenever a fetched page comes back empty. clear and adopting a found
     * conversation set it true again.
     */
    override var hasPrevious = true
        private set
    /* endregion */

    /* region Properties */
    var isConversationActive = false

    val realtimeChannel get() = data.channelName
    val id get() = data.id

    /**
     * Number of message sets; the sets are kept from oldest to newest (most recent).
     */
    val messageSetCount: Int get() = messageList.size
    /**
     * Reads and writes data.users directly, so setting it changes the held ConversationData;
     * memberCount is not recomputed here.
     */
    var pairedMembers: List<PersonThinData>
        get() = data.users
        set(items) {
            data.users = items
        }
    val type: ConversationType? get() = data.type
    val lastMessageAt get() = data.lastMessageAt
    /**
     * Falls back to a fresh DraftChat when the repository has no entry under the key or holds
     * another type; this getter does not write that fallback back.
     */
    val draft: DraftChat get() = DraftRepository.get(draftRepositoryKey) as? DraftChat ?: DraftChat()

    val updatedAtAgeInSeconds get() = data.lastMessageAgeInSeconds
    /**
     * Both the network feature flag and the stored value must be true; with the flag off this
     * reads false even when data.isMuted is true.
     */
    val isMuted get() = AppSession.currentNetwork.isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING) && data.isMuted

    val hasLastMessage get() = messageList.size > 0
    /**
     * Returns an empty ChatMessageData rather than null when no sets exist, so addMessage compares
     * against it only after checking that the list is non-empty.
     */
    val lastMessage: ChatMessageData get() {
        return messageList.lastOrNull()?.lastMessage ?: ChatMessageData()
    }

    val isNew get() = data.isEmpty
    val isEmpty get() = messageList.isEmpty()
    val isPrivateChat get() = type == ConversationType.PRIVATE
    val isSolmeBexAllMemberChat get() = type == ConversationType.FLEX_SPACE
    val isLiveSpaceChat get() = type == ConversationType.LIVE_SPACE
    val isAllMemberChat get() = type.isEqualAny(ConversationType.FLEX_SPACE, ConversationType.LIVE_SPACE)
    /**
     * Example: a private chat with memberCount 3 is a group chat and multi-user, and with 2 it is
     * single-user. A flex or live space chat is multi-user whatever its count.
     */
    val isGroupChat get() = isPrivateChat && data.memberCount > 2
    val isSingleUser get() = isPrivateChat && data.memberCount <= 2
    val isMultiUser get() = isGroupChat || isAllMemberChat
    val isUnread get() = data.unreadMessageCount > 0
    val unreadCount get() = data.unreadMessageCount

    /**
     * A partial conversation has no real ID yet, which is marked by an ID of -1.
     */
    val isPartialConversation get() = id == -1L

    /**
     * Gets the total number of members participating in this chat.
     */
    val memberCount: Int get() = data.memberCount

    /**
     * Returns the last participant who isn't the current user, or null if there is none.
     */
    val pairedMember: PersonThinData? get() {
        // Walks from the end, so the last matching entry wins: users [me, A, B] give B, and [me]
        // gives null.
        val iterator = pairedMembers.listIterator(pairedMembers.size)

        while (iterator.hasPrevious()) {
            val member = iterator.previous()

            if (member.id != User.current().id) {
                return member
            }
        }

        return null
    }

    val title: String get() {
        // Single-user chats show the other member's name when known. Every other case uses
        // data.title, including a new chat built with an empty title.
        if (isSingleUser && pairedMember?.fullName != null) {
            return pairedMember?.fullName!!
        }

        return data.title
    }
    /* endregion */

    /* region Data Cache */
    override fun clear() {
        // Resets to just the stored last message and re-enables paging, so the next fetchPrevious
        // starts again from that message's id.
        messageList.clear()
        messageIds.clear()

        if (data.lastMessage.isNotEmpty()) {
            addMessage(data.lastMessage, false)
        }

        hasPrevious = true
    }

    fun addMessage(data: ChatMessageData, ignoreExisting: Boolean) {
        // A known id is treated as an update: the old copy is removed first and then reinserted
        // below by time, so each id appears once.
        if (messageIds.contains(data.id)) {
            Timber.w("Updating chat message: ${data.id}")
            removeMessage(data.id)
        }

        // Find the correct place for the message!
        val messageEpoch = data.createdAtEpoch

        if (messageList.isEmpty()) {
            // Empty set so just add it and move on.
            messageList.add(MessageSet.create(data))
            messageIds.add(data.id)
            return
        }

        // Is this newer (more recent) than our most recent messages?
        if (messageEpoch >= lastMessage.createdAtEpoch) {
            if (lastMessage.creatorId == data.creatorId && !data.exceedsGapThreshold(lastMessage) && !data.exceedsSeparatorThreshold(lastMessage)) {
                messageList.last().add(data)
            } else {
                messageList.add(MessageSet.create(data))
            }

            messageIds.add(data.id)
            return
        }

        // The scan finds the set this message falls in. Reaching index i > 0 means the previous
        // pass found the epoch not before set i-1's first and not before set i's first. So the
        // before-first branch can only fire at i = 0, for a message older than everything loaded.
        var i = 0

        while (i < messageList.size) {
            val messageSet = messageList[i]
            val isLastItem = i + 1 >= messageList.size

            if (messageEpoch < messageSet.firstMessageEpoch) {
                // Exit if we have no record to insert into.
                if (ignoreExisting) {
                    return
                }

                // Before first message.
                if (messageSet.creatorId == data.creatorId && !data.exceedsGapThreshold(messageSet.firstMessage) && !data.exceedsSeparatorThreshold(messageSet.firstMessage)) {
                    messageSet.add(data)
                } else {
                    // Double check if we're on the last item. If we're pushing front then there's no way we
                    // will have to split tail. So no need to check split tail at all in this case.
                    messageList.add(i, MessageSet.create(data))
                }

                messageIds.add(data.id)
                return
            }

            // By now messageEpoch is at least this set's first epoch. So when isLastItem is true
            // the left clause holds, and messageList[i + 1] is never read out of range. Example:
            // with sets starting at 100 and 200, epoch 150 matches at i = 0.
            if ((messageEpoch >= messageSet.firstMessageEpoch && isLastItem) ||
                (messageEpoch >= messageSet.firstMessageEpoch && messageEpoch < messageList[i + 1].firstMessageEpoch)
            ) {
                // Joining compares against the set's last message. Otherwise a new set goes right
                // after this one, and whatever splitFrom returns for this epoch, if not empty,
                // goes after the new set at i + 2.
                if (messageSet.creatorId == data.creatorId && !data.exceedsGapThreshold(messageSet.lastMessage) && !data.exceedsSeparatorThreshold(messageSet.lastMessage)) {
                    messageSet.add(data)
                } else {
                    messageList.add(i + 1, MessageSet.create(data))

                    val splitResult = messageSet.splitFrom(messageEpoch)

                    // Only add split tail if needed!
                    if (!splitResult.isEmpty()) {
                        messageList.add(i + 2, splitResult)
                    }
                }

                messageIds.add(data.id)
                return
            }

            i++
        }
    }

    fun removeMessage(messageId: Long) {
        // Ids not in messageIds return at once, so removing an unknown or already removed id does
        // nothing.
        if (!messageIds.contains(messageId)) {
            return
        }

        // firstOrNull stops at the first set whose removeMessage reports success, so at most one
        // set is changed.
        val removeResult = messageList.firstOrNull { it.removeMessage(messageId) }

        // Something went wrong.
        if (removeResult == null) {
            return
        }

        // Cleanup empty list entries!
        if (removeResult.isEmpty()) {
            messageList.remove(removeResult)
        }

        messageIds.remove(messageId)
    }
    /* endregion */

    /* region Helpers */
    override fun getItemPosition(item: MessageSet): Int {
        return messageList.indexOf(item)
    }

    override fun getItem(index: Int): MessageSet {
        return messageList[index]
    }

    /**
     * Reads messageList by index on each call, so it sees sets added or removed while iterating.
     * Calling next past the end throws IndexOutOfBoundsException from the list.
     */
    override fun iterator(): Iterator<MessageSet> {
        return object : Iterator<MessageSet> {
            var index   = 0

            override fun hasNext(): Boolean {
                return index < messageList.size
            }

            override fun next(): MessageSet {
                return messageList[index++]
            }
        }
    }

    val avatarUrls: List<String> get() = data.avatarUrls

    /**
     * Gives an empty string when the conversation has no avatar URLs.
     */
    val firstAvatarUrl: String get() = data.avatarUrls.firstOrElse("")

    val miniAvatarUrl: String get() {
        // Only show mini avatars for multi-user chats if we have a message.
        if (!lastMessage.isNotEmpty() || !isMultiUser) {
            return ""
        }

        return lastMessage.user.avatarUrl
    }

    val previewText: MNString get() {
        // isEmpty and !hasLastMessage test the same list, so a conversation with no loaded
        // messages shows the started text.
        if (isEmpty || !hasLastMessage) return MNString.fromStringRes(R.string.chat_was_started)

        // file, link, image and video messages get a fixed label; any other type shows its HTML
        // stripped to plain text.
        val messageText = when(lastMessage.type) {
            "file" -> MNString.fromStringRes(R.string.sent_file)
            "link" -> MNString.fromStringRes(R.string.sent_link)
            "image" -> MNString.fromStringRes(R.string.sent_image)
            "video" -> MNString.fromStringRes(R.string.sent_video)
            else -> MNString.fromString(HtmlUtil.stripHtml(lastMessage.htmlText))
        }
        val attribution = if (lastMessage.isCurrentUser) MNString.fromStringRes(R.string.you) else MNString.fromString(lastMessage.user.firstName)

        // Cases are checked in order. Multi-user chats always prefix the sender, using the text or
        // non-text template. In other chats, a non-text message uses the non-text template, a text
        // from the other member shows bare, and the user's own text gets the template with the you
        // string. Example: a one-to-one text from A reads as just its text.
        return when {
            isMultiUser -> {
                if (lastMessage.type == "text") MNString.fromStringRes(R.string.last_message_template, attribution, messageText)
                else MNString.fromStringRes(R.string.last_message_non_text_template, attribution, messageText)
            }
            lastMessage.type != "text" -> MNString.fromStringRes(R.string.last_message_non_text_template, attribution, messageText)
            !lastMessage.isCurrentUser -> messageText
            else -> MNString.fromStringRes(R.string.last_message_template, attribution, messageText)
        }
    }

    val latestMessageToastText: MNString get() {
        // Like previewText, but names the sender by full name and always uses the toast template,
        // whatever the chat kind.
        val attribution = if (lastMessage.isCurrentUser) MNString.fromStringRes(R.string.you) else MNString.fromString(MemberUtil.getFullName(lastMessage.user))
        val messageText = when(lastMessage.type) {
            "file" -> MNString.fromStringRes(R.string.sent_file)
            "link" -> MNString.fromStringRes(R.string.sent_link)
            "image" -> MNString.fromStringRes(R.string.sent_image)
            "video" -> MNString.fromStringRes(R.string.sent_video)
            else -> MNString.fromString(HtmlUtil.stripHtml(lastMessage.htmlText))
        }

        return MNString.fromStringRes(R.string.chat_toast_attribution_body_template, attribution, messageText)
    }

    val isPrivateChatDisabled: Boolean get() {
        // Passes every paired member into the current user's check; only private chats can report
        // disabled.
        return type == ConversationType.PRIVATE && !User.current().isPrivateChatEnabled(*pairedMembers.toTypedArray())
    }

    val hasBlockedMembers: Boolean get() {
        // Returns true at the first other user the current user has blacklisted; an empty list
        // gives false.
        data.otherUserIds.forEach {
            if (User.current().hasBlacklistedMember(it)) {
                return true
            }
        }

        return false
    }

    fun updatePrivateChatUserFlag(userId: Long, privateChatEnabled: Boolean) {
        if (type != ConversationType.PRIVATE) {
            return
        }

        // Returns quietly when no paired member has this id or its enabledFeatures is null.
        // Otherwise the flag changes on that member's object in place.
        val invocation = pairedMembers.firstOrNull { it.id == userId }?.enabledFeatures ?: return
        invocation.privateChat = privateChatEnabled
    }

    fun updateFromRealtime(payload: ChatUnreadCountData) {
        // Only the unread count is taken from the payload; nothing else changes and no handler
        // fires.
        data.unreadMessageCount = payload.unreadConversationMessageCount
    }
    /* endregion */

    /* region Event Listeners */
    fun setDataUpdatedEventListener(handler: MNAction) {
        onDataUpdatedHandler = handler
    }

    fun setNewMessageEventListener(handler: MNAction) {
        onNewMessageEventHandler = handler
    }

    fun setRemovedMessageEventListener(handler: MNAction) {
        onRemovedMessageEventHandler = handler
    }

    fun setTypingEventListener(handler: MNConsumer<TypingEventData>) {
        onTypingEventHandler = handler
    }
    /* endregion */

    /* region Pageable Pairing */
    override val count: Int get() {
        // Counts messages, not sets: two sets of three messages each report 6.
        return messageIds.count()
    }

    override val loadStrategy: Int get() {
        return 1
    }

    /**
     * hasNext is always false, so paging has no reason to ask for newer pages; a call here reports
     * badApplicationState through onError.
     */
    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        // This should never be called for conversations!
        Timber.e("Not Supported: Fetch Next Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // A finished history reports 0 new items through onSuccess instead of fetching.
        if (!hasPrevious) {
            Timber.d("Conversation Messages are fully loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        // A partial conversation (id -1) has no server messages, so paging stays off until clear
        // turns it back on.
        if (isPartialConversation) {
            Timber.d("No space ID to fetch messages from...")
            hasPrevious = false
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        // Fetch the messages before the oldest loaded one and process them.
        val lastId = if (messageList.isEmpty()) 0L else messageList.first().firstMessageId
        Timber.d("Fetching Messages from Last Message: $lastId...")
        NetworkPresenter.getMessages(
            handler,
            id,
            lastId,
            AppConfig.chatPageSize,
            // Success
            { result ->
                Timber.d("Fetched ${result.items.size} Messages...")

                // Process items
                if (result.size() > 0) {
                    // Each fetched message goes through addMessage without ignoreExisting, so
                    // older messages are inserted at the front or merged into the first set.
                    result.items.forEach {
                        addMessage(it, false)
                    }

                    // Refresh last message!
                    val lastMessage = messageList.last().lastMessage
                    val updatedData = data
                    updatedData.lastMessage = lastMessage
                    updatedData.updatedAt = lastMessage.createdAt
                }

                // An empty page ends paging. Any non-empty page leaves hasPrevious true, so one
                // more request is needed to reach the end.
                hasPrevious = result.items.isNotEmpty()
                MNCallback.safeInvoke(onSuccess, result.size())
                // Notify dependents that this was updated!
                MNCallback.safeInvoke(onDataUpdatedHandler)
            },
            // Error
            { error -> MNCallback.safeInvoke(onError, error) }
        )
    }

    override val hasNext: Boolean
        get() = false
    /* endregion */

    /* region Genesis */
    fun tryFetchingIfNew(handler: SubscriptionHandler, onComplete: MNConsumer<Boolean>) {
        // If this is an existing chat just proceed.
        if (!isNew) {
            MNCallback.safeInvoke(onComplete, true)
            return
        }

        // Try to find this pre-existing chat!
        val liveChat = if (isGroupChat) Conversations.findCachedGroupConversation(data.users)
            else Conversations.findCachedPairConversation(pairedMember)

        if (liveChat != null) {
            // Adopts the cached conversation's data into this instance and re-enables paging so
            // its history can be loaded.
            this.data.copyFrom(liveChat.data)
            hasPrevious = true

            // Now backed by a server conversation, so start receiving its events.
            registerReceiver()
            MNCallback.safeInvoke(onComplete, true)
        } else {
            // Otherwise the server is asked by member ids, which include the current user's id
            // whenever it is in users.
            val userIds = data.users.map { it.id }

            NetworkPresenter.getMemberConversation(
                handler,
                userIds,
                // Success
                { conversationData ->
                    // None yet with these members: the lookup answers null.
                    if (conversationData?.isNotEmpty == true) {
                        // A found conversation is adopted and registered with Conversations.
                        // onComplete gets false both for no match and for a failed request.
                        data.copyFrom(conversationData)
                        hasPrevious = true
                        // Register conversation.
                        Conversations.registerConversation(this, true)
                        MNCallback.safeInvoke(onComplete, true)
                    } else {
                        MNCallback.safeInvoke(onComplete, false)
                    }
                },
                // Failure
                { MNCallback.safeInvoke(onComplete, false) }
            )
        }
    }
    /* endregion */

    /* region Mutations */
    fun clearDraft() {
        DraftRepository.set(draftRepositoryKey, DraftChat())
    }

    fun sendMessage(handler: SubscriptionHandler, draft: DraftChat, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // One draft may become several bodies, and each is sent as its own task.
        val messages = ChatMessageBody.create(draft)

        if (messages.isEmpty()) {
            Timber.w("Chat draft did not contain content but send was requested!")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Processing ${messages.size} Chat Messages...")

        // Commence the send!
        val queue = ChainedExecutor()

        messages.forEach { body ->
            if (data.users.isNotEmpty()) {
                body.userIds = data.users.filter { user ->
                    // Leave out the current user.
                    user.id != User.current().id
                }.map {
                    user -> user.id
                }
            }

            // A new pair or group chat is created by its first message.
            queue.addTask(ChainedExecutor.ChainedTask("Send Message", true, SendChatMessageConsumer(this, handler, body)))
        }

        // Tasks run through the ChainedExecutor, and a null error from it is replaced by
        // genericError so onError always receives a value.
        queue.execute(onSuccess, MNConsumer { error -> onError.accept(error ?: CommandError.genericError()) })
    }

    fun mute(handler: SubscriptionHandler) {
        // Reads data.isMuted directly, unlike toggleMute, which reads isMuted with the feature
        // flag; an already muted chat is left alone.
        if (data.isMuted) {
            return
        }

        toggleMute(handler)
    }

    fun toggleMute(handler: SubscriptionHandler, onComplete: MNAction = MNAction { }) {
        // New conversations have no server id, so mute, markRead and archive return here without
        // running onComplete.
        if (isNew) {
            return
        }

        // The target state is the opposite of isMuted, so with the muting flag off this always
        // asks to mute.
        val isMuting = !isMuted

        Timber.d("Muting Conversation: $id")
        NetworkPresenter.updateMuteForConversation(
            handler,
            id,
            isMuting,
            // Success
            {
                // The local flag changes only after success, and onComplete runs before
                // Conversations.forceUpdate. On error, onComplete runs with nothing changed.
                data.isMuted = isMuting
                MNCallback.safeInvoke(onComplete)

                // Let everything receive the updated state.
                Conversations.forceUpdate()
            },
            // Error
            { MNCallback.safeInvoke(onComplete) }
        )
    }

    fun markRead(handler: SubscriptionHandler, onComplete: MNAction = MNAction { }) {
        if (isNew) {
            return
        }

        Timber.d("Marking Conversation as Read...")
        NetworkPresenter.markMessagesRead(
            handler,
            id,
            // Success
            {
                // Success clears the local unread count; the error path leaves it as it was and
                // still runs onComplete.
                data.unreadMessageCount = 0

                // Flex space chats also clear their chat indicator.
                if (isSolmeBexAllMemberChat) {
                    IndicatorsRepository.clearChatIndicator(id)
                }

                onComplete.run()
            },
            // Error
            { MNCallback.safeInvoke(onComplete) }
        )
    }

    /** Called once the archive request has finished, either way. */
    fun onArchiveComplete(onComplete: MNAction) = MNCallback.safeInvoke(onComplete)

    fun archive(handler: SubscriptionHandler, onComplete: MNAction = MNAction { }) {
        if (isNew) {
            return
        }

        Timber.d("Archiving Conversation...")
        // Success is handled by a MultiCaseAction built from this conversation, onComplete and 1;
        // the error path only runs onComplete.
        NetworkPresenter.archiveConversation(
            handler,
            id,
            // Success
            app.dispatch6.MultiCaseAction(this, onComplete, 1),
            // Error
            { MNCallback.safeInvoke(onComplete) }
        )
    }
    /* endregion */

    /* region Realtime Event Receiving */
    fun signalTyping(typing: Boolean) {
        Timber.d("Signalling Typing Indicator")

        // When Realtime has no channel by this name, the call is skipped and nothing is sent.
        Realtime.getChannel(realtimeChannel)?.triggerEvent(
            ChatTypingTrigger(typing)
        )
    }

    // Must be called to receive events.
    fun registerReceiver() {
        Timber.d("Registering New Message Receiver...")
        // All three registrations use the channel name read at call time, and unregisterReceiver
        // reads data.channelName again when it runs.
        val newMessageEvent = ChatMessageEvent(DispatchingConsumer(this, 1) as MNConsumer<ChatMessageData>)
        realtimeNewMessageEvent = newMessageEvent
        RealtimeSession.registerPrivateEventListener(realtimeChannel, newMessageEvent)

        Timber.d("Registering Message Removed Receiver...")
        val removedMessageEvent = ChatRemovedEvent(ConsumerAdapter(this, 2) as MNConsumer<ChatRemovedData>)
        realtimeRemovedMessageEvent = removedMessageEvent
        RealtimeSession.registerPrivateEventListener(realtimeChannel, removedMessageEvent)

        Timber.d("Registering Typing Indicator Receiver...")
        val typingEvent = ChatTypingEvent(ActionConsumer(this, 1) as MNConsumer<TypingEventData>)
        realtimeTypingEvent = typingEvent
        RealtimeSession.registerPrivateEventListener(realtimeChannel, typingEvent)
    }

    // Releases the realtime listeners registered by registerReceiver.
    fun unregisterReceiver() {
        Timber.d("Unregistering New Message Receiver...")
        // Each release is null-guarded and its field cleared afterwards, so calling this twice, or
        // before registering, does nothing more.
        realtimeNewMessageEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeNewMessageEvent = null

        Timber.d("Unregistering Remove Message Receiver...")
        realtimeRemovedMessageEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeRemovedMessageEvent = null

        Timber.d("Unregistering Typing Indicator Receiver...")
        realtimeTypingEvent?.let {
            RealtimeSession.unregisterPrivateEventListener(realtimeChannel, it)
        }
        realtimeTypingEvent = null
    }
    /* endregion */

    companion object {
        /* region Builders */
        @JvmStatic
        fun beginWithMembers(members: List<Person>): Conversation {
            // All three timestamps get the same server time. title is left empty, so the title
            // getter falls back to the paired member's name for single-user chats.
            val data = ConversationData()
            data.title = ""
            data.type = ConversationType.PRIVATE
            data.avatarUrls = members.map { it.avatarUrl }.toList()
            data.createdAt = TimeKeeper.getInstance().serverTimeISO8601
            data.updatedAt = TimeKeeper.getInstance().serverTimeISO8601
            data.lastMessageAt = TimeKeeper.getInstance().serverTimeISO8601
            data.users = members.map { it.toPersonThin() }.toList()
            // memberCount is the number of members passed: two give a single-user chat, three a
            // group chat.
            data.memberCount = data.users.count()

            // A new conversation means nothing more to fetch.
            return Conversation(data).apply {
                // fetchPrevious then reports 0 without a request until tryFetchingIfNew or clear
                // turns paging back on.
                hasPrevious = false
            }
        }

        /** tryFetchingIfNew's lookup result: a found conversation is adopted and registered. */
        @JvmStatic
        fun onConversationResult(conversation: Conversation, onComplete: MNConsumer<in Boolean>?, conversationData: ConversationData) {
            // Unlike the inline lookup in tryFetchingIfNew, this leaves hasPrevious unchanged.
            if (conversationData.isNotEmpty) {
                conversation.data.copyFrom(conversationData)
                Conversations.registerConversation(conversation, true)
                MNCallback.safeInvoke(onComplete, true)
            } else {
                MNCallback.safeInvoke(onComplete, false)
            }
        }

        /** A page of older messages arrived: they are added and their count goes to onSuccess. */
        @JvmStatic
        fun onMessagesFetched(conversation: Conversation, onSuccess: MNConsumer<Any?>, result: com.syrino.android.data.json.ListData<*>) = with(conversation) {
            // Same steps as the success path in fetchPrevious, with items cast to ChatMessageData;
            // an item of another type throws ClassCastException.
            result.items.forEach { addMessage(it as ChatMessageData, false) }
            if (result.size() > 0) {
                val lastMessage = messageList.last().lastMessage
                data.lastMessage = lastMessage
                data.updatedAt = lastMessage.createdAt
            }
            hasPrevious = result.items.isNotEmpty()
            MNCallback.safeInvoke(onSuccess, result.size())
            MNCallback.safeInvoke(onDataUpdatedHandler)
        }

        /** The conversation's data arrived again: it replaces the held data, then onComplete runs. */
        @JvmStatic
        fun onConversationFetched(conversation: Conversation, onComplete: MNAction, conversationData: ConversationData) {
            // Data is copied in place, then the last message is added. Since addMessage replaces a
            // known id, an already loaded message is not duplicated.
            conversation.data.copyFrom(conversationData)
            // A new chat's first message comes back as the conversation's last message.
            if (conversationData.lastMessage.isNotEmpty()) conversation.addMessage(conversationData.lastMessage, false)
            MNCallback.safeInvoke(onComplete)
        }

        @JvmStatic
        fun beginWithPartialConversation(partialConversation: ConversationData): Conversation {
            // A new conversation means nothing more to fetch.
            return Conversation(partialConversation).apply {
                hasPrevious = false
            }
        }

        @JvmStatic
        fun empty(): Conversation {
            // Starts with no messages and with paging on.
            return Conversation(ConversationData())
        }

        @JvmStatic
        fun create(conversation: ConversationData): Conversation {
            val finalConversation = Conversation(conversation)
            // Seeding the last message lets hasLastMessage, previewText and the fetchPrevious
            // anchor work before any page is loaded.
            if (conversation.lastMessage.isNotEmpty()) finalConversation.addMessage(conversation.lastMessage, false)
            return finalConversation
        }
        /* endregion */
    }
}
