/*
 * Pages through a live space's members for the invite picker. Each fetchNext call requests the
 * next PAGE_SIZE members that match the current search term, wraps them as selectable rows and
 * appends them to the start members. A failed request rolls the page counter back, so the same
 * page is asked for again next time.
 */
package com.syrino.android.features.live.models

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.people.SelectableMembers
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * The attendees of a live space that a speaker can pick to invite, paged and searchable.
 */
class LiveSelectableAttendees private constructor(
    private val liveSpaceId: Long,
) : SelectableMembers<LiveSelectableAttendeeModel>()
{
    companion object
    {
        const val PAGE_SIZE = 15

        @JvmStatic
        fun create(space: LiveSpace) = LiveSelectableAttendees(space.id)
    }

    /** Rows are keyed by attendee id, as the avatars that select them are. */
    override fun toggleMemberSelection(id: Long, selected: Boolean)
    {
        getStartMembers().firstOrNull { it.attendeeId == id }?.let { it.isSelected = selected }
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>,
    ) {
        // After an empty reply no further requests are made, and onSuccess still runs with a count
        // of 0.
        if (!hasNext) {
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }
        Timber.d("Fetching Page $page of Attendees...")
        // The current page number is sent and then advanced. A partly filled page still leaves
        // hasNext true, so the end is only detected on the following, empty reply.
        LiveSpace.get(liveSpaceId).getMembers(
            handler,
            page++,
            PAGE_SIZE,
            getSearchTerm(),
            { attendeeList ->
                hasNext = attendeeList.isNotEmpty()
                getStartMembers().addAll(attendeeList.map { LiveSelectableAttendeeModel.create(it) })
                MNCallback.safeInvoke(onSuccess, attendeeList.size)
            },
            { error ->
                Timber.e("Could not perform members fetch: ${error.message}")
                // Step back so the failed page is requested again
                page -= 1
                MNCallback.safeInvoke(onError, error)
            }
        )
    }
}
