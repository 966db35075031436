/*
 * Supplies chat-group member candidates, either from a list injected at creation or by paging a
 * space's members from the network. fetchNext loads each batch into the inherited start-member
 * list and updates the inherited hasNext and page state, so each call continues where the previous
 * one stopped. Exclusions set through excludeCurrentUser only affect fetches made after the call.
 */
package com.syrino.android.features.chat.data.start

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.SelectableMembers
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Provides selectable members that can be added
 * To the chat group.
 */
class ChatSelectableMembers private constructor(
    private val spaceId: Long,
    private val listOfPeople: List<PersonThinData>,
) : SelectableMembers<ChatSelectableMemberModel>() {

    /**
     * Ids in this list are filtered out locally from an injected list and sent with each network
     * request as ids to exclude.
     */
    private val excludeMembersList: MutableList<ChatSelectableMemberModel> = ArrayList()

    constructor(spaceId: Long) : this(spaceId, emptyList())

    companion object {
        // A page with fewer items than this ends pagination: 14 results set hasNext to false,
        // while 15 allow another fetch, which may return nothing.
        const val PAGE_SIZE = 15

        @JvmStatic
        fun create(spaceId: Long = Network.current().id): ChatSelectableMembers {
            return ChatSelectableMembers(spaceId)
        }

        @JvmStatic
        fun createFromList(listOfPeople: List<PersonThinData>): ChatSelectableMembers {
            // The space id of -1 is never sent, because an injected list, even an empty one,
            // short-circuits fetchNext.
            return ChatSelectableMembers(-1, listOfPeople)
        }
    }

    /**
     * Excludes the current user if true and removes
     * if false
     */
    fun excludeCurrentUser(excludeCurrentUser: Boolean) {
        if (excludeCurrentUser) {
            // The check keeps at most one entry for the current user, so repeated calls add no
            // duplicates.
            if (excludeMembersList.none { it.memberData.id == User.current().id }) {
                excludeMembersList.add(ChatSelectableMemberModel.create(User.current().toPersonThin()))
            }
        } else {
            excludeMembersList.removeAll {
                it.memberData.id == User.current().id
            }
        }
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // Once pagination has ended, callers get success with 0 new items rather than an error.
        if (!hasNext) {
            Timber.d("Members List is fully loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }
        // An injected list is loaded all at once and ends pagination; otherwise the space's
        // members are paged.
        if (listOfPeople.isNotEmpty() || spaceId == -1L) {
            Timber.d("Fetching overridden by injected list of members...")
            // Set before adding, so a second call takes the early return and reports 0.
            hasNext = false
            getStartMembers().addAll(
                listOfPeople
                    .filter { person -> excludeMembersList.none { it.memberData.id == person.id } }
                    .map { ChatSelectableMemberModel.create(it) }
            )
            // Reports the size of the whole start list, not only the entries added here.
            MNCallback.safeInvoke(onSuccess, getStartMembers().size)
        } else {
            Timber.d("Fetching Page ${page} of Members...")
            // page++ passes the current page and advances the counter before the response arrives.
            NetworkPresenter.getSpaceAllMembers(
                handler,
                spaceId,
                page++,
                PAGE_SIZE,
                null,
                null,
                getSearchTerm(),
                excludeMembersList.map { it.memberData.id },
                { members ->
                    hasNext = members.items.size >= PAGE_SIZE
                    getStartMembers().addAll(members.items.map { ChatSelectableMemberModel.create(it) })
                    MNCallback.safeInvoke(onSuccess, members.items.size)
                },
                { error ->
                    hasNext = false
                    // A failure ends pagination, so later fetchNext calls report 0 rather than
                    // retry.
                    MNCallback.safeInvoke(onError, error)
                }
            )
        }
    }
}
