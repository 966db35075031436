/*
 * Holds the members of a space, network or conversation, loaded in one request and then reordered
 * as members come online. fetchNext loads everything at once and closes paging. onPresenceChanged,
 * reached through the callback handed to Presence, moves an online member to the front and calls
 * the data-changed handler. Live reordering is wired up by registerPresenceMonitoring and removed
 * by unregisterPresenceMonitoring.
 */
package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.data.models.shared.Avatar.UpdateTrackingMode
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class MemberPresence private constructor(private val spaceId: Long,
                                         private val tagId: Long) : SpacePresence<Avatar>()
{
    var conversation: Conversation? = null
    private var dataChangedHandler: MNAction? = null
    /**
     * Built once per instance, so unregistering passes Presence the same object that registering
     * did.
     */
    private val callback: MNConsumer<PresenceData> = MNConsumer { payload -> onPresenceChanged(this, payload) }

    companion object
    {
        @JvmStatic
        fun createForConversation(conversation: Conversation): MemberPresence
        {
            // A pair chat still gets a model; only a warning is logged.
            if (conversation.isSingleUser)
            {
                Timber.w("Member presence model was created for a pair chat!")
            }

            // The conversation id is used as the space id, with the tag id -1 as for the network
            // and empty models.
            return MemberPresence(conversation.id, -1).apply {
                this.conversation = conversation
            }
        }

        @JvmStatic
        fun createForNetwork(): MemberPresence
        {
            return MemberPresence(Network.current().id, -1)
        }

        @JvmStatic
        fun createForSpace(spaceId: Long, secondarySpaceId: Long = -1L): MemberPresence
        {
            return MemberPresence(spaceId, secondarySpaceId)
        }

        @JvmStatic
        fun empty(): MemberPresence
        {
            return MemberPresence(-1, -1)
        }

        // Moves a member who came online to the top of the list
        fun onPresenceChanged(presence: MemberPresence, payload: PresenceData)
        {
            // Offline updates are ignored. The handler runs for every online update, even when the
            // member is not in this list.
            if (payload.isOnline)
            {
                val identifiedMember = presence.memberList.firstOrNull { it.id == payload.id }

                if (identifiedMember != null)
                {
                    presence.memberList.remove(identifiedMember)
                    presence.memberList.add(0, identifiedMember)
                }

                MNCallback.safeInvoke(presence.dataChangedHandler)
            }
        }

        // The fetched page of members, as the extracted fetch callbacks hand it over.
        @Suppress("UNCHECKED_CAST")
        fun onFetchedListData(presence: MemberPresence, onSuccess: MNConsumer<*>, result: ListData<*>) =
            onMembersLoaded(presence, onSuccess as MNConsumer<Int>, result as ListData<MemberData>)

        // Treats the response as the whole list: hasNext is cleared, so later fetchNext calls
        // report 0 without a request. Members of a private chat track every status and others
        // track presence only; a missing conversation counts as not private.
        private fun onMembersLoaded(presence: MemberPresence,
                                    onSuccess: MNConsumer<Int>,
                                    result: ListData<MemberData>)
        {
            Timber.d("Fetched ${result.items.size} Members...")

            presence.hasNext = false

            presence.memberList.addAll(result.items.map { data ->
                Avatar.createForPerson(data, when (presence.conversation?.isPrivateChat)
                {
                    true -> UpdateTrackingMode.ALL_STATUS
                    else -> UpdateTrackingMode.PRESENCE_ONLY
                })
            })

            // The conversation also keeps the raw member data of this response.
            presence.conversation?.pairedMembers = result.items
            MNCallback.safeInvoke(onSuccess, result.items.size)
        }
    }

    /**
     * Makes at most one request per model, with the space and tag ids selecting the members.
     */
    override fun fetchNext(handler: SubscriptionHandler,
                           onSuccess: MNConsumer<Int>,
                           onError: MNConsumer<CommandError>)
    {
        if (!hasNext)
        {
            Timber.d("Member Presence has been loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }
        NetworkPresenter.getSpacePresenceMembers(handler,
                                                 spaceId,
                                                 tagId,
                                                 { result -> onMembersLoaded(this, onSuccess, result) },
                                                 { error -> MNCallback.safeInvoke(onError, error) })
    }

    fun registerPresenceMonitoring()
    {
        Presence.registerCallback(callback)
    }

    /**
     * The handler, or null, that onPresenceChanged calls after an online update.
     */
    fun setDataChangedHandler(handler: MNAction?)
    {
        dataChangedHandler = handler
    }

    fun unregisterPresenceMonitoring()
    {
        Presence.unregisterCallback(callback)
    }
}
