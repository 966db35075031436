/*
 * Keeps the participant list of a live space as one flat list of section headers, separators and
 * avatars. The list is filled page by page from the space's member endpoint and then edited in
 * place as people join, leave or change role. A set of member ids, shared by fetching, adding and
 * removing, keeps each person in the list once. A page counter drives both paging and whether live
 * edits are applied, and it is reset along with the list whenever the search term changes. Each
 * edit posts add, remove or refresh events on the application event bus so views can follow the
 * list.
 */
package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.SearchableModel
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.api.LiveSpacePresenceEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemRemovedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceItemsAddedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceRefreshedEvent
import com.syrino.android.features.live.api.LiveSpacePresenceSearchTermUpdatedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.ParticipantItem
import com.syrino.android.features.live.models.ParticipantSectionItem
import com.syrino.android.features.live.models.ParticipantSectionItem.Type
import com.syrino.android.features.live.models.ParticipantSeparatorItem
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * The list runs: an optional speakers header with speakers and hosts, then a viewers header with
 * viewers, usually preceded by a separator. The methods below rely on that order to find insertion
 * points.
 */
class LiveSpacePresence private constructor(private val liveSpace: LiveSpace)
    : SpacePresence<ParticipantItem>(), SearchableModel
{
    // Ids of every avatar now in the list. Fetching skips an id already here, add repositions it,
    // and remove drops it.
    private val memberIdSet = mutableSetOf<Long>()
    // The next page to request from the server, starting at 1. It rises after every fetched page,
    // even an empty one, and add ignores edits while it is still 1.
    private var currentPage = 1
    override var searchTerm: String = ""
        set(value)
        {
            // The term takes effect only when the multi-speaker flag is on and the value has
            // changed. The list, id set and page are then reset so the next fetch restarts from
            // page 1 with the new filter, and the event tells listeners to reload. With the flag
            // off every assignment is dropped and the term stays as it was.
            if (Network.current().isFeatureFlagEnabled(FeatureFlag.MULTISPEAKER)
                && field != value)
            {
                field = value
                clear()
                MBApplication.getEventBus().send(LiveSpacePresenceSearchTermUpdatedEvent, MBApplication.getScope())
            }
        }

    companion object
    {
        @JvmStatic
        fun createForSpace(space: LiveSpace): LiveSpacePresence
        {
            return LiveSpacePresence(space)
        }

        // Appends one fetched page to the list. An empty page sets hasNext to false and adds
        // nothing, yet still advances the page. The count handed to onSuccess is the size of
        // result after any leading speaker was taken off it, so ids already in the set are still
        // counted.
        fun onMembersFetched(presence: LiveSpacePresence,
                                     onSuccess: MNConsumer<Int>,
                                     result: MutableList<LiveAttendeeData>)
        {
            Timber.d("Fetched ${result.size} Live Space Members...")

            presence.hasNext = result.isNotEmpty()

            if (presence.hasNext)
            {
                // This is the same list object as memberList, under another name.
                val presenceList = presence.memberList

                val firstAvatar = result.first()

                // The first page opens with the speakers section when it starts with a speaker
                if (presence.currentPage == 1 && firstAvatar.isSpeaker)
                {
                    val presenceRoleItem = ParticipantSectionItem().apply { role = ParticipantSectionItem.speakerRole }

                    presenceList.add(0, presenceRoleItem)
                    // The first speaker goes into the id set without a duplicate check, and it is
                    // taken out of result so the loop below does not handle it twice.
                    presence.memberIdSet.add(firstAvatar.id)
                    presence.memberList.add(LiveAttendeeAvatar.create(firstAvatar))
                    result.removeFirst()
                }

                if (result.isNotEmpty())
                {
                    // Each id new to the set is appended, and the first non-speaker opens the
                    // viewers section if none exists yet. Example: with [speakers header, s1], a
                    // viewer v1 yields [speakers header, s1, separator, viewers header, v1].
                    result.forEach { speaker ->
                        if (presence.memberIdSet.add(speaker.id))
                        {
                            if (!speaker.isSpeaker && !presence.hasViewersSection())
                            {
                                // firstOrNull reads the head of the list, so the separator is
                                // added only when the list opens with a speakers header. A first
                                // page that starts with a viewer gets a viewers header and no
                                // separator.
                                val lastMemberItem = presenceList.firstOrNull()

                                if (lastMemberItem is ParticipantSectionItem && lastMemberItem.isSpeaker())
                                {
                                    presenceList.add(ParticipantSeparatorItem())
                                }

                                presenceList.add(ParticipantSectionItem().apply {
                                    role = Type.VIEWERS
                                })
                            }

                            presence.memberList.add(LiveAttendeeAvatar.create(speaker))
                        }
                    }
                }
            }

            // Advanced whether or not the page held any members.
            presence.currentPage++
            MNCallback.safeInvoke(onSuccess, result.size)
        }

    }

    // Inserts a joining or changed member and posts the matching events, but only once at least
    // one page has been fetched. A known id is silently removed and added again to reposition it,
    // with one refresh event instead. A new non-host first opens a viewers section at the end if
    // none exists. Invitees go to the top of the viewers section, hosts go after the last speaker
    // when viewers exist, and everyone else goes at the end.
    fun add(user: Avatar, sendPresenceEvents: Boolean = true)
    {
        if (currentPage > 1)
        {
            val avatarPosition: Int
            val events = mutableListOf<LiveSpacePresenceEvent>()

            if (memberIdSet.contains(user.id))
            {
                // remove drops the id from the set, so the nested add takes the new-member branch.
                remove(user.id, sendPresenceEvents = false)
                add(user, sendPresenceEvents = false)
                events.add(LiveSpacePresenceRefreshedEvent)
            }
            else
            {
                if (!user.isHost && !hasViewersSection())
                {
                    val separatorPosition = memberList.size
                    memberList.add(ParticipantSeparatorItem())
                    memberList.add(ParticipantSectionItem().apply {
                        role = Type.VIEWERS
                    })
                    // Two items, the separator and the header, starting at separatorPosition.
                    events.add(LiveSpacePresenceItemsAddedEvent(2, separatorPosition))
                }

                if (memberIdSet.add(user.id))
                {
                    if (user is LiveAttendeeAvatar && user.isInvitee)
                    {
                        // With no viewers header, as for a host invitee before any viewer joins,
                        // this is -1 + 1 = 0, the start of the list.
                        avatarPosition = findViewersHeaderIndex() + 1
                        memberList.add(avatarPosition, user)
                    }
                    else if (user.isHost && hasViewersSection())
                    {
                        avatarPosition = findLastSpeakerIndex() + 1
                        memberList.add(avatarPosition, user)
                    }
                    else
                    {
                        avatarPosition = memberList.size
                        memberList.add(user)
                    }

                    events.add(LiveSpacePresenceItemsAddedEvent(1, avatarPosition))
                }
            }

            // Events are sent only when asked, so the nested calls made while repositioning stay
            // silent.
            if (sendPresenceEvents)
            {
                events.forEach {
                    MBApplication.getEventBus().send(it, MBApplication.getScope())
                }
            }
        }
    }

    // The role is written before add, so it changes even when add does nothing because no page has
    // loaded yet.
    fun addWithRole(attendee: LiveAttendeeAvatar, role: LiveBroadcastRole)
    {
        attendee.role = role.value
        add(attendee)
    }

    // Also resets the id set and page counter, so the next fetch starts again at page 1.
    override fun clear()
    {
        super.clear()
        memberIdSet.clear()
        currentPage = 1
    }

    // Scans from the end and returns the index of the last speaker, or of the last plain Avatar
    // that is a host, or -1 if there is none. nextIndex right after previous is the index of the
    // item just read: for [header, s1, s2, separator, viewers header, v1] it returns 2.
    fun findLastSpeakerIndex(): Int
    {
        val listIterator = memberList.listIterator(memberList.size)
        var result = -1

        while (listIterator.hasPrevious())
        {
            val previous = listIterator.previous()

            if ((previous is LiveAttendeeAvatar && previous.isSpeaker) ||
                (previous !is LiveAttendeeAvatar && previous is Avatar && previous.isHost))
            {
                result = listIterator.nextIndex()
                break
            }
        }

        return result
    }

    // Index of the last viewers header, found with the same backward scan, or -1 when there is
    // none.
    fun findViewersHeaderIndex(): Int
    {
        val listIterator = memberList.listIterator(memberList.size)
        var result = -1

        while (listIterator.hasPrevious())
        {
            val previous = listIterator.previous()

            if (previous is ParticipantSectionItem && previous.role == Type.VIEWERS)
            {
                result = listIterator.nextIndex()
                break
            }
        }

        return result
    }

    fun hasViewersSection() = findViewersHeaderIndex() >= 0

    // Requests the current page, 20 members at a time, filtered by searchTerm. Once a fetch has
    // returned nothing, it reports 0 at once without sending a request.
    override fun fetchNext(handler: SubscriptionHandler,
                           onSuccess: MNConsumer<Int>,
                           onError: MNConsumer<CommandError>)
    {
        if (!hasNext)
        {
            Timber.d("All Live Space Members have been loaded. Nothing more to paginate...")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        liveSpace.getMembers(handler,
                             currentPage,
                             20,
                             searchTerm,
                             { result -> onMembersFetched(this, onSuccess, result.toMutableList()) },
                             { error -> MNCallback.safeInvoke(onError, error) })
    }

    // Removes the first avatar with the id and returns its index, or returns -1 and changes and
    // sends nothing when the id is absent. The neighbours are read before removal to tell whether
    // the avatar was alone in its section.
    fun remove(userId: Long, sendPresenceEvents: Boolean = true): Int
    {
        var avatarIndex = -1

        for (index in memberList.indices)
        {
            val item = memberList[index]

            if (item is Avatar && item.id == userId)
            {
                avatarIndex = index
                break
            }
        }

        if (avatarIndex > -1)
        {
            val events = mutableListOf<LiveSpacePresenceEvent>()
            val avatar = memberList[avatarIndex] as Avatar
            val previousAvatar = memberList.getOrNull(avatarIndex - 1)
            val nextAvatar = memberList.getOrNull(avatarIndex + 1)

            memberList.removeAt(avatarIndex)
            memberIdSet.remove(userId)

            // The removed avatar was alone in its section: drop the section header and its separator
            if (previousAvatar !is Avatar && nextAvatar !is Avatar)
            {
                if (previousAvatar != null)
                {
                    memberList.remove(previousAvatar)
                }
                // A separator that followed the avatar is dropped with the header; otherwise a
                // non-host is taken to be in the trailing viewers section, so the last item is
                // dropped; for a host, only a leading separator is removed.
                if (nextAvatar is ParticipantSeparatorItem)
                {
                    memberList.remove(nextAvatar)
                }
                else if (!avatar.isHost)
                {
                    memberList.removeLastOrNull()
                }
                else if (memberList.firstOrNull() is ParticipantSeparatorItem)
                {
                    memberList.removeFirstOrNull()
                }

                // Several items may have gone, so a single refresh event stands in for per-item
                // removals.
                events.add(LiveSpacePresenceRefreshedEvent)
            }
            else
            {
                events.add(LiveSpacePresenceItemRemovedEvent(avatarIndex))
            }

            if (sendPresenceEvents)
            {
                events.forEach { MBApplication.getEventBus().send(it, MBApplication.getScope()) }
            }
        }

        return avatarIndex
    }

    // Only a LiveAttendeeAvatar already in the list is updated, and an unknown id is ignored.
    // addWithRole then re-adds the attendee, moving it to the place its new role calls for.
    fun replaceWithRole(attendeeId: Long, role: LiveBroadcastRole)
    {
        val member = memberList.firstOrNull { it is LiveAttendeeAvatar && it.id == attendeeId }

        if (member != null)
        {
            addWithRole(member as LiveAttendeeAvatar, role)
        }
    }
}
