package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.ZoomHandler
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class EventInfoModel : BaseComponentModel<EventInfoModel>() {

    var onStateChanged: MNConsumer<EventInfoModel>? = null

    var onSeeAllClick: MNAction? = null
    var isDetailMode = false

    /**
     * The default card wraps empty FeedData so the property is never null before a real card is
     * set.
     */
    var eventCardModel: EventCard = EventCard(FeedData())
        set(value) {
            field = value
            setThemeContext(value.contextTheme)
        }

    fun signalSeeAllClicked() {
        onSeeAllClick?.run()
    }

    /**
     * Returns this so the signal can be chained after setters.
     */
    fun signalStateChanged(): EventInfoModel {
        MNCallback.safeInvoke(onStateChanged, this)
        return this
    }

    private val event: Event get() = eventCardModel.event

    private val handler: SubscriptionHandler get() = FragmentNavigator.getSubscriptionHandler()

    private val showError = MNConsumer<CommandError> { DialogUtil.showError(it) }

    /** The header image opens in a viewer. */
    fun handleMoreImageClick() = ViewImageDialog.createUsingUrl(event.headerImageUrl).show()

    /** The date in a feed card adds the event to the calendar. */
    fun handleTopBarLeftIconClick() {
        if (!isDetailMode) handleAddToCalendar()
    }

    /** The event type in a feed card acts like the event's link. */
    fun handleCenterIconClick(centerIcon: ViewComponent<IconWithTextView>) = handleHeaderLinkComponentClicks()

    /** An RSVP option sends that answer; the join button opens the event's place, chat, call or link once its pass is loaded. */
    fun handleBottomBarButtonClicks(response: String? = null) {
        if (response != null) {
            event.handleRsvpClick(handler, response, MNAction { signalStateChanged() }, showError)
        } else {
            event.fetchEventPass(handler, MNConsumer { joinEvent() }, showError)
        }
    }

    private fun joinEvent() = when {
        event.isLocalEvent && event.hasExternalEventLink -> handleExternalLink()
        event.isLocalEvent && event.hasLocation -> handleGetDirections()
        event.type == "live_chat" -> handleJoinChat()
        event.isZoomType -> handleLiveVideo(event.videoSource)
        event.hasExternalEventLink -> handleExternalLink()
        else -> Unit
    }

    /** Withdraws the answer, so the RSVP options show again. */
    fun handleChangeRSVPClick() =
        event.handleRsvpClick(handler, "none", MNAction { signalStateChanged() }, showError)

    /** The location opens in maps; any other event link joins the event. */
    fun handleHeaderLinkComponentClicks() {
        if (event.isLocalEvent && event.hasLocation) handleGetDirections() else handleBottomBarButtonClicks()
    }

    fun handleAddToCalendar() = event.addToCalendar(handler)

    /** Steps to the previous instance of a recurring event. */
    fun onLeftIconClicked() {
        if (event.hasPreviousInstance) event.fetchPreviousInstance(handler, MNAction { signalStateChanged() }, showError)
    }

    /** In a feed card: joins a started event, otherwise opens the event to answer. */
    fun onBottomBarRSVPButtonClicked() {
        if (event.hasStarted()) handleBottomBarButtonClicks() else eventCardModel.navigateToEvent()
    }

    fun handleExternalLink() = AppUtil.launchBrowser(event.eventPass.externalEventLink)

    fun handleGetDirections() = AppUtil.launchMap(event.fullLocation)

    fun handleJoinChat() = sendNavigationCommand(NavigateToSpace(event.spaceTag.id, selectedFeature = "chat"))

    /** Zoom events start the call; other live videos play. */
    fun handleLiveVideo(videoSource: VideoSource) {
        if (event.isZoomType) {
            ZoomHandler.startCall(event.eventPass.externalEventId, event.eventPass.externalEventPassword)
        } else {
            VideoManager.launch(handler, videoSource)
        }
    }
}
