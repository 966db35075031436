/*
 * Turns a Conversation's message sets into a flat list of display items for a paged list. Each
 * successful fetch on the conversation is followed by a full rebuild, and the caller is told the
 * net number of items added. A rebuild walks the sets in iteration order and emits an optional
 * date separator, an attribution item, and then one item per message. Positions, counts and
 * iteration all read that list, so they are only valid until the next rebuild or clear. The paging
 * flags and load strategy are passed straight through from the conversation.
 */
package com.syrino.android.features.chat.data

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.component.detail.ChatAttributionModel
import com.syrino.android.features.chat.component.detail.ChatComponentModel
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.component.detail.ChatSeparatorModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ChatSequencer private constructor(private val conversation: Conversation)
    : LegacyIndexablePageableModel<ChatComponentModel> {

    companion object {
        @JvmStatic
        fun create(conversation: Conversation): ChatSequencer {
            return ChatSequencer(conversation)
        }

        const val TRANSITORY_AT_CONVERSATION_TOP_COMPONENT_OFFSET = 2
        const val EMPTY_STATE_ITEM_OFFSET = 3

        /** Rebuilds the items and reports to onSuccess how many were added. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun rebuildAndNotify(sequencer: ChatSequencer, onSuccess: MNConsumer<*>) {
            // The count is net, because rebuild replaces the whole list. For example, 10 items
            // before and 14 after report 4, and a rebuild that reshuffles items without growing
            // reports 0.
            val oldCount = sequencer.chatItems.size
            sequencer.rebuild()
            MNCallback.safeInvoke(onSuccess as MNConsumer<Int>, sequencer.chatItems.size - oldCount)
        }
    }

    private val chatItems = ArrayList<ChatComponentModel>()

    /**
     * The derived items and the conversation they come from are reset together, so the two stay in
     * step.
     */
    override fun clear() {
        chatItems.clear()
        conversation.clear()
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // The rebuild happens only in the success callback. Errors go straight to onError and
        // leave chatItems as they were.
        conversation.fetchNext(handler, {
            // Rebuild the items and report how many were added
            val oldCount = chatItems.size

            rebuild()

            MNCallback.safeInvoke(onSuccess, chatItems.size - oldCount)
        }, onError)
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        conversation.fetchPrevious(handler, {
            // Rebuild the items and report how many were added
            val oldCount = chatItems.size

            rebuild()

            MNCallback.safeInvoke(onSuccess, chatItems.size - oldCount)
        }, onError)
    }

    fun rebuild() {
        chatItems.clear()

        var previous: MessageSet? = null
        val iterator = conversation.iterator()

        while (iterator.hasNext()) {
            val set = iterator.next()

            // A separator precedes the first set and any set that exceedsSeparatorThreshold
            // against the one before it. For example, with sets A, B, C where only C exceeds B,
            // the order is separator, A, B, separator, C, and each set carries its attribution and
            // messages.
            if (previous == null || set.exceedsSeparatorThreshold(previous)) {
                chatItems += ChatSeparatorModel().apply {
                    timestamp = set.createdAt
                }
            }

            chatItems += ChatAttributionModel().apply {
                timestamp = set.createdAt
                member = set.creator
                // Private chats track full avatar status, while other chats track presence only.
                updateTrackingMode = if (conversation.isPrivateChat)
                    Avatar.UpdateTrackingMode.ALL_STATUS
                else
                    Avatar.UpdateTrackingMode.PRESENCE_ONLY
            }

            for (data: ChatMessageData in set) {
                val item = ChatMessageModel().apply {
                    message = data
                }

                chatItems += item
            }

            previous = set
        }
    }

    override fun getItem(index: Int): ChatComponentModel {
        return chatItems[index]
    }

    override fun getItemPosition(item: ChatComponentModel): Int {
        // This returns -1 when the item is not in the current list, and it compares items with
        // equals.
        return chatItems.indexOf(item)
    }

    override val count: Int get() {
        return chatItems.size
    }

    override val hasNext: Boolean get() {
        return conversation.hasNext
    }

    override val hasPrevious: Boolean get() {
        return conversation.hasPrevious
    }

    override fun iterator(): Iterator<ChatComponentModel> {
        return object :Iterator<ChatComponentModel> {
            /**
             * The iterator reads the live list, so a rebuild during iteration changes what it
             * yields. Calling next past the end throws IndexOutOfBoundsException.
             */
            var index = 0

            override fun next(): ChatComponentModel {
                return chatItems[index++]
            }

            override fun hasNext(): Boolean {
                return index < chatItems.size
            }
        }
    }

    override val loadStrategy: Int get() {
        return conversation.loadStrategy
    }
}
