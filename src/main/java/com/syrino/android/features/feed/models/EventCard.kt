/*
 * Models a feed card for events, wrapping the post's event data in an Event that is rebuilt
 * whenever the feed data updates. It exposes permission checks, messaging and settings actions,
 * and network-backed delete and refresh. A successful delete removes the post's cards from feeds,
 * and a refresh reloads the current instance before it reports success. Cheering and location are
 * switched off.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.empty
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.extensions.iff
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class EventCard(feedData: FeedData) : ArticleCard(feedData) {
    override val cheeringEnabled: Boolean = false

    override val locationEnabled: Boolean = false

    /**
     * Reassigned in onFeedDataUpdated so that it follows the card's current post data.
     */
    var event: Event = createEvent()

    /**
     * Because && binds tighter than ||, this matches canCurrentUserEditSettings: hosts and
     * moderators may edit non-Zoom events, and the post's author may edit any event.
     */
    override val canCurrentUserEdit: Boolean
        get() = owningSpaceTag.isHostOrModerator
                && !event.isZoomType
                || isCurrentUserPost

    val canCurrentUserEditSettings: Boolean get() {
        return (owningSpaceTag.isHostOrModerator
                && !event.isZoomType)
                || isCurrentUserPost
    }

    val canCurrentUserMessage: Boolean get() {
        // Unlike editing, messaging is not blocked for Zoom events.
        return owningSpaceTag.isHostOrModerator || isCurrentUserPost
    }

    /**
     * With no option, the popup opens with its default setup; with an option, the popup gets false
     * and a one-item list holding that option.
     */
    @JvmOverloads
    fun sendMessage(option: String? = null) =
        (if (option == null) EventMessageAllPopup.create(this) else EventMessageAllPopup.create(this, false, arrayListOf(option))).show()

    fun openEventSettings() = app.dialog.actions.PostMenuAction(this, 0).run()

    fun navigateToEvent() = PostNavigationBuilder().withPostCard(this).go()

    val eventBadge: BadgeModel?
        get() = event.getEventBadge()

    val eventBadgeType: Int
        get() {
            return event.eventBadgeType
        }

    val instanceIndex: String
        get() = if (isRecurring) event.currentInstance.index else String.empty()

    override fun getStoryAndAttributionContrastStyle(isDetailMode: Boolean): Int {
        // Uses the card's own contrastStyle and skips ArticleCard's image and video check.
        return contrastStyle
    }

    override fun hasVisibleFeedTags(isDetailMode: Boolean): Boolean {
        return shouldShowBadge(isDetailMode) || super.hasVisibleFeedTags(isDetailMode)
    }

    val isRecurring: Boolean
        get() = event.isRecurring()

    override fun onFeedDataUpdated() {
        event = createEvent()
    }

    fun deleteWithMessage(
        handler: SubscriptionHandler,
        instanceOnly: Boolean,
        rsvpResponses: List<String>,
        message: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The instance index is sent only for an instance-only delete of a recurring event; in
        // every other case an empty string is sent.
        NetworkPresenter.deleteEvent(
            handler,
            event.id,
            iff(instanceOnly && isRecurring, instanceIndex, String.empty()),
            rsvpResponses,
            message,
            {
                markAsDeleted()
                onSuccess.run()
            },
            onError
        )
    }

    override fun refresh(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // An empty post has nothing to fetch, so success is reported without a network call.
        if (post.isEmpty) {
            onSuccess.run()
            return
        }

        NetworkPresenter.getEventInstance(
            handler,
            postId,
            event.currentInstance.index,
            { eventData ->
                updateFromPostData(eventData)
                onSuccess.run()
            },
            onError
        )
    }

    /** The event is gone: its cards leave every feed. */
    private fun markAsDeleted() = Feed.removeCardByPostId(postId)

    fun delete(
        handler: SubscriptionHandler,
        instanceOnly: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        deleteWithMessage(handler, instanceOnly, emptyList(), "", onSuccess, onError)
    }

    fun createEvent(): Event {
        val data = post as? EventData

        if (data != null) {
            return Event(data).also {
                // Routes data changes on the event back to the card's change notification.
                it.onDataChangedListener = MNConsumer { notifyChange() }
            }
        }

        return Event.EMPTY
    }

    fun shouldShowBadge(isDetailMode: Boolean): Boolean {
        val badge: Int = eventBadgeType
        // Badge type 10 shows in both modes, and any other non-zero type except 30 shows only in
        // detail mode. So type 20 shows in detail mode but not in the feed, and types 0 and 30
        // never show.
        return badge == 10
                || (badge != 0
                && isDetailMode
                && badge != 30)
    }
}
