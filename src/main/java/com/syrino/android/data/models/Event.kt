/*
 * Wraps one event's EventData and derives display values from it and from its current instance,
 * such as badges, the date tile, location lines, icons, recurrence text and RSVP counts. Every
 * assignment to data goes through the property setter, including setData, setupEventData and the
 * three instance fetches, and passes the new value to onDataChangedListener. An RSVP click runs
 * through handleRsvpClick, which may show dialogs first. It then sets response optimistically, and
 * the setter moves the current instance's counts. If the server call fails, the previous response
 * is set back. Start and end checks compare the instance's ISO-8601 bounds against TimeKeeper
 * server time.
 */
package com.syrino.android.data.models

import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.Duration
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.EventType
import com.syrino.android.data.constants.RsvpResponse
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceThinData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isSameDay
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.DateTileView
import java.io.Serializable
import java.util.ArrayList
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class Event
(
    data: EventData
): Serializable {
    // Receives each EventData assigned to data, including data fetched for another instance. When
    // it is null, no one is told.
    var onDataChangedListener: MNConsumer<EventData>? = null

    /* Mutations        */
    var data: EventData = data
        // The JVM name keeps the generated setter from clashing with the explicit setData
        // function, which has the same signature.
        @JvmName("assignData") set(value) {
            field = value
            onDataChangedListener?.accept(value)
        }

    // Both functions assign through the property setter, so the listener fires just as it does for
    // a direct assignment.
    fun setData(value: EventData) { data = value }
    fun setupEventData(value: EventData) { data = value }

    // Until the first set through [response], the status read from the user is taken as the last
    // response, so that count is decremented.
    private var rsvpResponse: String = "none"                                                                   /* Last response set through [response], used to move the RSVP counts  */
    // Once the response setter has run this stays true for the life of the object.
    private var rsvpResponseSet: Boolean = false
    // Only onEventPassFetched writes this, and only with a non-empty pass, so hasEventPass turns
    // true only after a successful fetch.
    var eventPass: EventPassData = EventPassData()                                                              /* Pass fetched by [fetchEventPass]   */
        private set

    /* Event Options   */
    fun addToCalendar(subscriptionHandler: SubscriptionHandler) {
        // The runnable is built before branching so that both paths share it. For recurring events
        // it runs from the dialog's first action, and the second action does nothing.
        val syncAction = app.events3.CalendarRunnable(subscriptionHandler, this, 1)
        if (isRecurring) {
            DialogUtil.showSingleVsAllInstanceDialog(2, true, syncAction, MNAction { })
        } else {
            syncAction.run()
        }
    }

    /* Getters          */
    fun buildCalendarLink(): String {
        // Recurring events get the current instance index appended before the id placeholder is
        // filled, so each instance gets its own link.
        val calendarLink = if (isRecurring) {
            UrlUtil.appendInstanceIndexToUrl(data.calendarLink, data.eventInstance.index)
        } else {
            data.calendarLink
        }
        return UrlUtil.fillPlaceholderId(calendarLink, data.id)
    }

    fun getDateTileModel(isDarkBg: Boolean): DateTileView.DateTileModel {
        val currentResponse = response
        // The first match wins. A "yes" RSVP on an event that has not ended picks scheme 0 on any
        // background. Otherwise the background decides: a "yes" on an ended event shown on a dark
        // background gives 2.
        val colorScheme = when {
            currentResponse == "yes" && !hasEnded() -> 0
            !isDarkBg -> 1
            else -> 2
        }
        return DateTileView.DateTileModel(colorScheme, eventStart, spaceTag.overrideTheme, 1)
    }

    fun getEventBadge(size: Int = 2): BadgeModel? {
        // Turns the codes from eventBadgeType into badge factories. Code 0, or any unmapped code,
        // yields no badge.
        return when (eventBadgeType) {
            10 -> BadgeModel.createLiveBadge(size)
            11 -> BadgeModel.createHappeningNowBadge(size)
            20 -> BadgeModel.createPastRsvpedEventBadge(size)
            40 -> BadgeModel.createRsvpClosedBadge(size)
            30 -> BadgeModel.createYouAreGoingBadge(size)
            else -> null
        }
    }

    val eventBadgeType: Int
        get() = when {
            isLive && isLocalEvent -> 11
            isLive -> 10
            hasEnded() && isRsvpYes -> 20
            areRsvpsLocked && !hasEnded() -> 40
            isRsvpYes -> 30
            else -> 0
        }

    val eventLinkName: MNString
        get() {
            // A local event shows its location, or the generic local label when the location is
            // blank. Other events prefer the configured name for their external link type, except
            // Zoom types, and otherwise fall back to the label for their type.
            val externalType = AppConfig.getNameForExternalEventType(data.externalEventLinkType)
            return when {
                isLocalEvent -> if (!data.location.isBlank()) MNString.fromString(data.location) else EventType.toUserFacingString("local")
                !externalType.isBlank() && !isZoomType -> MNString.fromString(externalType)
                else -> EventType.toUserFacingString(type)
            }
        }

    val eventLocationData: List<String>
        get() {
            // Only non-blank parts are added, in the order location, street, cityAndZip. When all
            // three are blank the list is empty, so hasLocation is false and fullLocation is an
            // empty string.
            val lineData = ArrayList<String>()
            if (!data.location.isBlank()) {
                lineData.add(data.location)
            }
            if (!data.street.isBlank()) {
                lineData.add(data.street)
            }
            if (!data.cityAndZip.isBlank()) {
                lineData.add(data.cityAndZip)
            }
            return lineData
        }

    val externalEventLinkSubtitle: MNString
        get() = when {
            type == "live_chat" -> MNString.fromStringRes(R.string.text_chat_subtitle_template)
            isLocalEvent && !hasLocation -> MNString.fromStringRes(R.string.location_coming_soon)
            hasExternalEventCustomType && !isZoomType -> EventType.toUserFacingString(type)
            else -> MNString.EMPTY
        }

    val hasExternalEventCustomType: Boolean
        get() = !isLocalEvent && (!externalEventLinkIcon.isBlank() || !AppConfig.getNameForExternalEventType(data.externalEventLinkType).isBlank())

    val recurrenceRuleText: String
        get() {
            // Non-recurring events, and events without rule texts, get an empty string.
            if (!isRecurring || data.recurrenceRuleTexts.isEmpty()) return ""

            // The start's UTC offset in the display zone is converted to hours. The first rule
            // whose inclusive min..max range holds that value supplies the text. For example, an
            // offset of 2 hours matches a rule with min -1 and max 3. For non-local events the
            // display zone is the device's, so the chosen text depends on the device.
            val currentHoursOffset = Duration.secondsToHours(eventStart.offset.totalSeconds)

            return data.recurrenceRuleTexts.firstOrNull {  rule ->
                currentHoursOffset in rule.min..rule.max
            }?.text ?: ""
        }

    // Counts come from the current instance. "none", or any other unrecognized response, gives 0.
    fun rsvpCountForResponse(response: String): Int {
        return when (response) {
            "maybe" -> maybeCount
            "no" -> noCount
            "yes" -> yesCount
            else -> 0
        }
    }

    fun getRsvpCount(response: String): Int {
        return when (response) {
            "maybe" -> maybeCount
            "no" -> noCount
            "yes" -> yesCount
            else -> 0
        }
    }

    // Takes the first tag whose type is one of the two names and builds it freshly on every read.
    // Without a match it falls back to Tag.create() with no arguments.
    val spaceTag: Tag
        get() =  data.tags.firstOrNull() { tag -> tag.type.isEqualAny("Network", "SolmeBex") }
            ?.let { tagData ->
                Tag.create(tagData)
            } ?: Tag.create()

    val videoSource: VideoSource
        // An external asset id above -1 takes precedence over the header video.
        get () = when {
            hasExternalVideoId -> VideoSource.createSimpleMighty(mainVideoExternalAssetId)
            else -> VideoSource.createFromHeader(videoHeader)
        }

    /**
     * Handles the rsvp click and displays necessary popups.
     *
     * The [handler] is required in order to display dialogs or perform other UI dependent clicks.
     */
    fun handleRsvpClick(handler: SubscriptionHandler, clickedResponse: String, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        // Response before the local update, restored if the server call fails
        var previousResponse = clickedResponse
        // Clicking the response the user already holds, when it is a valid RSVP, succeeds with no
        // dialog and no server call.
        if (clickedResponse == response && RsvpResponse.isValidRsvp(response)) {
            onSuccess.run()
        } else {
            // Sends the update to the server. On error, setting previousResponse back through the
            // response setter also moves the counts back before onError is told.
            val statusConsumer = MNConsumer<Boolean> { allInstances ->
                User.current().markRsvpStatus(handler, this, clickedResponse, allInstances, onSuccess,
                    MNConsumer<CommandError> { error ->
                        response = previousResponse
                        // The counts are already restored when onError receives the error.
                        onError.accept(error)
                    }
                )
            }
            // Captures the response before the optimistic change, so the error path restores what
            // was actually held and not the initial value.
            val statusUpdateConsumer = MNConsumer<Boolean> { allInstances ->
                previousResponse = response
                response = clickedResponse
                statusConsumer.accept(allInstances)
            }

            when {
                // When the instance does not allow RSVPs, these combinations report success
                // without changing anything.
                !canUserRsvp && (isRsvpNo || clickedResponse.isEqualAny("yes", "maybe")) -> onSuccess.run()
                // A non-member sees the join dialog, whose action calls handleRsvpClick again, so
                // every check runs again after joining.
                !User.current().isMemberOf(spaceTag) -> DialogUtil.showJoinOwningSpaceDialog(
                    spaceTag,
                    MNAction { handleRsvpClick(handler, clickedResponse, onSuccess, onError) }
                )
                // When a recurring event allows series RSVPs the user chooses: the first action
                // updates one instance (false) and the second updates all of them (true).
                isRecurring && canRsvpEntireSeries -> DialogUtil.showSingleVsAllInstanceDialog(
                    1,
                    true,
                    MNAction { statusUpdateConsumer.accept(false) },
                    MNAction { statusUpdateConsumer.accept(true) }
                )
                else -> {
                    // Reaching this branch means the event is either not recurring, which sends
                    // true, or recurring with per-instance RSVP locks, which sends false.
                    statusUpdateConsumer.accept(!isRecurring)
                }
            }
        }
    }

    fun hasEnded(): Boolean {
        // The comparison is strict, so a server time exactly equal to the end still counts as not
        // ended.
        val time: Long = TimeKeeper.parseISO8601(endISO8601, false).time

        return TimeKeeper.getInstance().serverTimeMillis > time
    }

    fun hasStarted(): Boolean {
        val time: Long = TimeKeeper.parseISO8601(startISO8601, false).time

        return TimeKeeper.getInstance().serverTimeMillis > time
    }

    val isRsvpYes: Boolean
        get() = "yes" == response

    val isRsvpNo: Boolean
        get() = "no" == response

    /**
     * Returns true if exactly one RSVP exists on the current instance
     */
    val creatorOnlyRsvp: Boolean
        get() = totalRsvpCount == 1

    val isLive: Boolean
        // The JVM name avoids a clash with the isLive() function below. An event is live after its
        // start and up to and including its end.
        @JvmName("isLiveValue") get() = hasStarted() && !hasEnded()
    fun isLive(): Boolean = isLive

    val isLocalEvent: Boolean
        get() = "local" == type

    val isZoomType: Boolean
        get() = type.isEqualAny("zoom_webinar", "zoom_meeting")

    fun hasAnyRsvp(): Boolean {
        return yesCount > 0 || maybeCount > 0 || noCount > 0
    }

    fun hasUserRsvp(): Boolean {
        // Any status other than "none" counts, including unrecognized values.
        return  "none" != response
    }

    val id: Long
        get() = data.id

    // Instances of a recurring event share the event id, which names the series.
    val recurringSeriesId: String
        get() = id.toString()

    // A blank type defaults to online_meeting, and every type-based check here sees that default.
    val type: String
        get() = if (data.eventType.isBlank()) "online_meeting" else data.eventType

    val mainVideoExternalAssetId: Long
        get() = data.mainVideoExternalAssetId

    val hasExternalEventLink: Boolean
        get() = data.hasExternalEventLink

    val externalEventLinkIcon: String
        get() = AppConfig.getIconUrlForExternalEventType(data.externalEventLinkType)

    @get:DrawableRes
    val internalEventIcon: Int
        get() = when (type) {
            "local" -> R.drawable.location_fill_16
            "online_meeting" -> R.drawable.people_fill_16
            "zoom_meeting", "zoom_webinar" -> R.drawable.zm_ic_setting_zoom
            "live_chat" -> R.drawable.chat_fill_16
            "live_video" -> R.drawable.video_circle_outline_16
            "webinar" -> R.drawable.person_screen_16
            else -> R.drawable.people_fill_16
        }

    // A value of -1 or lower means there is no external video.
    val hasExternalVideoId: Boolean
        get() = mainVideoExternalAssetId > -1

    val imageThumbnail: String
        get() = data.mainImageUrl.getIfNotBlank(data.headerImageUrl)

    val hasImageThumbnail: Boolean
        get() = !imageThumbnail.isBlank()

    val headerImageUrl: String
        get() = data.headerImageUrl

    val hasHeader: Boolean
        get() = data.headerImageUrl.isNotBlankOrNull()

    // Joins street and cityAndZip with "+" and leaves out the location name. For example, "Street
    // A" and "City B" give "Street A+City B".
    val googleMapAddress: String
        get() = "${data.street}+${data.cityAndZip}"

    val fullLocation: String
        get() = TextUtils.join(", ", eventLocationData)

    val hasLocation: Boolean
        get() = eventLocationData.isNotEmpty()

    @Deprecated("This property will disappear soon, it should ONLY be used in FlexSpaces-OFF Networks.")
    val textChatLink: String
        get() = data.textChatLink

    val upcomingInstances: List<EventInstanceThinData>
        get() = data.upcomingEventInstances

    // False for custom external types and for Zoom types, whose icon is zm_ic_setting_zoom.
    val shouldPaintEventTypeIcon: Boolean
        get() = !hasExternalEventCustomType && internalEventIcon != R.drawable.zm_ic_setting_zoom

    val eventDateDisplayColor: MNColor
        get() = MNColor.grey_3

    val title: String
        get() = data.title;

    val hasVideo: Boolean
        get() = data.isVideo

    val hasVideoHeader: Boolean
        get() = data.headerVideo.isNotEmpty()

    val videoHeader: HeaderVideoData
        get() = data.headerVideo

    val hasVideoThumbnail: Boolean
        get() = data.isVideo

    // Start and end are both compared in zoneIdForDisplay, so a local event is judged in its own
    // zone.
    val isSingleDay: Boolean
        get() = eventEnd.isSameDay(eventStart)

    fun getTimezone(): String {
        return data.timeZone
    }

    fun getZoomSubtype(plural: Boolean = false): MNString {
        return MNString.fromStringRes(
            if (type == "zoom_webinar") {
                if (plural) R.string.webinars else R.string.webinar
            } else {
                if (plural) R.string.meetings else R.string.meeting
            }
        )
    }

    val endISO8601: String
        get() = currentInstance.endsAt

    val yesCount: Int
        get() = currentInstance.rsvpYesCount

    val noCount: Int
        get() = currentInstance.rsvpNoCount

    val maybeCount: Int
        get() = currentInstance.rsvpMaybeCount

    val totalRsvpCount: Int
        get() = yesCount + maybeCount + noCount

    val creator: MemberData
        get() = data.creator

    val hasEventPass: Boolean
        get() = eventPass.isNotEmpty()

    val isEmpty: Boolean
        get() = data.isEmpty()

    val isNotEmpty: Boolean
        get() = data.isNotEmpty()

    val instanceIndex: String
        get() = currentInstance.index

    // Together with areRsvpsLocked this splits RSVP-enabled events by the instance lock. When
    // RSVPs are disabled, both are false.
    val canUserRsvp: Boolean
        get() = data.rsvpEnabled && !currentInstance.effectiveLocksRsvps

    val rsvpEnabled: Boolean
        get() = data.rsvpEnabled

    val areRsvpsLocked: Boolean
        get() = data.rsvpEnabled && currentInstance.effectiveLocksRsvps

    // Always true for a non-recurring event. A recurring one needs RSVPs not locked per instance.
    val canRsvpEntireSeries: Boolean
        get() = !isRecurring || !data.lockRsvpsPerInstance

    // A local event uses its own zone id string, and ZoneId.of throws if that id is malformed or
    // unknown. Every other event uses the device's zone.
    val zoneIdForDisplay: ZoneId
        get() = if (isLocalEvent) ZoneId.of(data.timeZone) else ZoneId.systemDefault()

    val eventEnd: ZonedDateTime
        get() = endISO8601.parseAsISO8601(zoneIdForDisplay)

    val eventStart: ZonedDateTime
        get() = startISO8601.parseAsISO8601(zoneIdForDisplay)

    val startISO8601: String
        get() = currentInstance.startsAt

    fun shouldShowTimezone(): Boolean {
        return isLocalEvent
    }

    fun getCurrentInstance(): EventInstanceThinData = currentInstance
    var currentInstance: EventInstanceThinData
        // The JVM name avoids a clash with getCurrentInstance(). The setter writes into data in
        // place and does not assign data, so the listener is not notified.
        @JvmName("currentInstanceValue") get() = data.eventInstance
        set(instance) {
            data.eventInstance = instance
        }

    val isRecurring: Boolean
        @JvmName("isRecurringValue") get() = data.isRecurring
    fun isRecurring(): Boolean = isRecurring

    val isRestricted: Boolean
        get() = data.restrictedEvent

    /**
     * Reads the current user's RSVP status; setting a value moves the RSVP counts of the current instance to it
     */
    var response: String
        get() = User.current().getRsvpStatus(this)
        set(value) {
            // First takes one away from the count of the previous response, floored at 0. Until
            // the first set, that previous response is the user's stored status. Then it adds one
            // to the new response. For example, with yes 3, maybe 1 and a stored "maybe", setting
            // "yes" gives maybe 0 and yes 4. Values other than the three only decrement. The
            // getter keeps reading the user's status, because this setter changes only the counts
            // and rsvpResponse.
            when (if (rsvpResponseSet) rsvpResponse else response) {
                "yes" -> currentInstance.rsvpYesCount = (yesCount - 1).coerceAtLeast(0)
                "maybe" -> currentInstance.rsvpMaybeCount = (maybeCount - 1).coerceAtLeast(0)
                "no" -> currentInstance.rsvpNoCount = (noCount - 1).coerceAtLeast(0)
            }
            // Remembered so the next set takes away from this value, even if the user's stored
            // status has not changed yet.
            rsvpResponse = value
            rsvpResponseSet = true

            when (value) {
                "yes" -> currentInstance.rsvpYesCount = yesCount + 1
                "maybe" -> currentInstance.rsvpMaybeCount = maybeCount + 1
                "no" -> currentInstance.rsvpNoCount = noCount + 1
            }
        }


    val hasNextInstance: Boolean
        get() = currentInstance.hasNext

    val hasPreviousInstance: Boolean
        get() = currentInstance.hasPrevious

    /**
     * Replaces the event data with the next instance fetched from the server. Non-recurring events succeed right away.
     */
    fun fetchNextInstance(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // A non-recurring event has no other instances, so no request is made.
        if (!isRecurring) {
            onSuccess.run()
            return
        }

        NetworkPresenter.getNextEventInstance(handler, id, currentInstance.index,
            MNConsumer<EventData> {
                // Assigning through the setter notifies the listener. eventPass is left as it was,
                // even though the instance has changed.
                data = it
                onSuccess.run()
            }, onError
        )
    }

    /**
     * Replaces the event data with the previous instance fetched from the server. Non-recurring events succeed right away.
     */
    fun fetchPreviousInstance(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (!isRecurring) {
            onSuccess.run()
            return
        }

        // Like fetchNextInstance, but steps back from the current index.
        NetworkPresenter.getPreviousEventInstance(handler, id, currentInstance.index,
            MNConsumer<EventData> {
                data = it
                onSuccess.run()
            }, onError
        )
    }

    /**
     * Replaces the event data with the given instance fetched from the server. Non-recurring events succeed right away.
     */
    fun fetchInstance(handler: SubscriptionHandler, instanceIndex: String, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        if (!isRecurring) {
            onSuccess.run()
            return
        }

        // Fetches by the given index, not by the current one, and the result replaces data through
        // the setter.
        NetworkPresenter.getEventInstance(handler, id, instanceIndex,
            MNConsumer<EventData> {
                data = it
                onSuccess.run()
            }, onError
        )
    }

    /**
     * The instance index is not updated so this call will reference the same instance until the index is changed
     */
    fun fetchEventPass(subscriptionHandler: SubscriptionHandler, onSuccess: MNConsumer<EventPassData>, onError: MNConsumer<CommandError>) {
        //prevent the event pass from being retrieved unless the user is rsvped
        val doesUserNeedToRsvp = (isRestricted && !isRsvpYes)

        // A restricted event requires a yes RSVP. Without one the call fails right away with a
        // generic message and makes no network request.
        if (!doesUserNeedToRsvp) {
            NetworkPresenter.getEventPassData(subscriptionHandler, id, instanceIndex,
                MNConsumer<EventPassData> { eventPass ->
                    onEventPassFetched(this, onSuccess, onError, subscriptionHandler, eventPass)
                }, onError
            )
        } else {
            onError.accept(CommandError.genericClientError(subscriptionHandler.resolveString(R.string.error_try_again)))
        }
    }

    companion object {
        /**
         * A single shared instance built from default EventData. Event is mutable, so any change
         * made through it is seen by every holder.
         */
        val EMPTY = Event(EventData())

        /** A non-empty fetched pass is kept on [event] and handed to [onSuccess]; an empty one is an error. */
        @JvmStatic
        fun onEventPassFetched(event: Event, onSuccess: MNConsumer<EventPassData>, onError: MNConsumer<CommandError>,
                               subscriptionHandler: SubscriptionHandler, eventPass: EventPassData) {
            // An empty pass leaves any earlier stored pass in place and reports a generic error.
            if (eventPass.isNotEmpty()) {
                event.eventPass = eventPass
                onSuccess.accept(eventPass)
            } else {
                onError.accept(CommandError.genericClientError(subscriptionHandler.resolveString(R.string.error_try_again)))
            }
        }
    }
}
