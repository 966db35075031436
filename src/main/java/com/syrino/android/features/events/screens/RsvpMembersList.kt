/*
 * Shows one RSVP tab: a paged list of the members who gave one answer to an event, for a chosen
 * instance when the event recurs. onSetupComponents reads the arguments and builds the header
 * link. fetch then loads pages of 10, and resetPagination starts again from page 1. updateInstance
 * only records a new instance index and sets the flag that needsRefresh reports. navigateInstance
 * steps the card's event to its previous or next instance, adopts the card's index and tells the
 * parent through the listener. updateHeader shows the member count for this answer, plus the date
 * and arrows when the event recurs.
 */
package com.syrino.android.features.events.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.RsvpResponse
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MemberListModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import java.io.Serializable

class RsvpMembersList : LegacyBaseTabbedChildListFragment<MemberData>() {

    companion object {
        fun create(
            space: OwnableSpace,
            card: EventCard,
            rsvpType: String,
        ): RsvpMembersList {
            val list = RsvpMembersList()
            val arguments = list.arguments ?: Bundle()
            val args = mapOf<String, Any>(
                "space" to space,
                "event_card" to card,
                "rsvp_type" to rsvpType,
            )
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            list.arguments = arguments
            return list
        }
    }

    /**
     * Set by updateInstance and returned by needsRefresh.
     */
    var instanceChanged = false
    lateinit var space: OwnableSpace
    lateinit var card: EventCard
    var instanceIndexListener: MNConsumer<String>? = null

    lateinit var rsvpType: String
        private set
    /**
     * One-based number of the next page to request.
     */
    private var page = 1
    /**
     * Becomes false once a page comes back empty; canFetchMore returns it.
     */
    var hasMorePages = true
    /**
     * Sent to the server only for recurring events; it starts as the card's own index.
     */
    var instanceIndex: String = ""

    private val headerLink: LinkComponent = LinkComponent(LinkModel())

    override fun onSetupComponents() {
        // Each argument has a fallback: the current network, an empty card, and the "none" answer.
        this.space = this.getArgumentSafe("space", Network.current())
        this.card = this.getArgumentSafe("event_card", EventCard(FeedData()))
        this.rsvpType = this.getArgumentSafe("rsvp_type", "none")
        this.instanceIndex = this.card.instanceIndex

        super.onSetupComponents()

        this.clearHeaderComponent()
        this.addHeaderComponent(this.headerLink)
        updateHeader()

    }

    /**
     * For example, after page 3 returns 10 members, page becomes 4 and hasMorePages stays true; an
     * empty page sets it to false. The check counts null entries too, so a page of only nulls
     * still allows another fetch. For a non-recurring event the instance index is sent as null.
     */
    override fun fetch(
        onSuccess: MNConsumer<List<MemberData>>,
        onError: MNConsumer<CommandError>,
    ) {
        // The page advances only once it has loaded, so a failed page is asked for again by the
        // next call.
        NetworkPresenter.getEventMembersByRSVP(
            this@RsvpMembersList,
            card.postId,
            rsvpType,
            page,
            10,
            this.instanceIndex.takeIf { this.card.isRecurring },
            MNConsumer<List<MemberData?>> { members ->
                page++
                hasMorePages = members.isNotEmpty()
                onSuccess.accept(members.filterNotNull())
            },
            MNConsumer<CommandError> { error -> onError.accept(error) },
        )
    }

    /**
     * Restarts paging from page 1 and allows fetching again.
     */
    override fun resetPagination() {
        page = 1
        hasMorePages = true
    }

    /**
     * Stores the index and marks the list stale; it fetches nothing by itself.
     */
    fun updateInstance(instanceIndex: String) {
        this.instanceIndex = instanceIndex
        instanceChanged = true
    }

    /**
     * toNext 0 asks for the previous instance and 1 for the next; any other value does nothing,
     * and callback never runs. Both success and error run callback. On error, instanceIndex stays
     * as it was and the listener is not called.
     */
    fun navigateInstance(toNext: Int, callback: MNAction) {
        val onFetchSuccess = MNAction {
            instanceIndex = card.instanceIndex
            instanceIndexListener?.accept(instanceIndex)
            callback.run()
        }
        val errorConsumer = MNConsumer<CommandError> { callback.run() }

        when (toNext) {
            0 -> card.event.fetchPreviousInstance(
                this,
                onFetchSuccess,
                errorConsumer
            )

            1 -> card.event.fetchNextInstance(
                this,
                onFetchSuccess,
                errorConsumer
            )
        }
    }

    /**
     * The "none" count is derived: with 50 space members and 42 RSVPs it shows 8. An unknown type
     * shows 0. The header is hidden when the count is zero or less, except for recurring events,
     * where it stays visible so the arrows can still be used. An arrow is set only when a
     * neighbouring instance exists.
     */
    fun updateHeader() {
        val availableRsvps = when (rsvpType) {
            "no" -> card.event.noCount
            "yes" -> card.event.yesCount
            "none" -> space.memberCount - card.event.totalRsvpCount
            "maybe" -> card.event.maybeCount
            else -> 0
        }

        this.headerLink.setStyle(1)
        val model = headerLink.model;
        headerLink.setHorizontalAlignment(1)


        model.toggleHidden(availableRsvps <= 0 && !card.isRecurring)

        if (card.isRecurring) {
            if (card.event.hasPreviousInstance) {
                model.setLeftIconArrowTipBackward()
                model.leftIconClickListener = app.dispatch5.MultiCallback(model, this, 6) as MNConsumer<LinkModel>
            }
            if (card.event.hasNextInstance) {
                model.setRightIconArrowTipForward()
                model.rightIconClickListener = app.dispatch5.MultiCallbackConsumer(model, this, 4) as MNConsumer<LinkModel>
            }
            model.setTitle(
                MNString.fromPluralStringRes(
                    R.plurals.member_count_pipe_template,
                    availableRsvps,
                    availableRsvps,
                    card.event.eventStart.formatSmartDateLong()
                )
            )
        } else {
            model.setTitle(
                MNString.fromPluralStringRes(
                    R.plurals.member_count,
                    availableRsvps,
                    availableRsvps
                )
            )
        }
        model.markDirty()
    }


    override fun createListItem(): BaseComponent<*, *> {
        return MemberListComponent(MemberListModel())
    }

    /**
     * An empty MemberData() means that no row is expanded; rows are matched with equals.
     */
    var expandedMember: MemberData = MemberData()

    override fun populateListItem(component: BaseComponent<*, *>, data: MemberData) {
        val memberListComponent = component as MemberListComponent
        memberListComponent.model.apply {
            setExpanded(expandedMember == data)
            setMember(data, this@RsvpMembersList.space)
            setSpaceIdContext(this@RsvpMembersList.space.id)
            this.markDirty()
        }
        // Tapping the expanded member collapses it back to the empty placeholder, and tapping
        // another member expands that one instead.
        memberListComponent.setOnExpandedListener(MNConsumer {
            expandedMember = if (expandedMember == data) {
                MemberData()
            } else {
                data
            }
        })
    }

    override fun needsRefresh() = instanceChanged

    override fun canFetchMore() = hasMorePages

    /**
     * The empty-list text depends on the RSVP answer this tab shows.
     */
    override val emptyText: String
        get() = RsvpResponse.getEmptyResultDisplayString(rsvpType).get(this)

    fun setOnInstanceIndexChangedListener(handler: MNConsumer<String>) {
        this.instanceIndexListener = handler
    }

}
