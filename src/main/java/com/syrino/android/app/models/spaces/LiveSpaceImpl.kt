/*
 * Wraps one LiveSpaceData record as an observable LiveSpace. Most properties read straight from
 * the current spaceData, so when refresh swaps in new data every value changes at once. Actions
 * call NetworkPresenter with this space's id, and several success callbacks update local state
 * before the caller's callback runs: isActive on each join, and attendee roles in
 * participantPresence on demote and invite. The updateFromRealtime overloads set memberCount,
 * which refreshes all bound properties, then add, remove or re-role entries in the same
 * participantPresence. The MULTISPEAKER feature flag gates demote, invite and realtime
 * registration, and it chooses which endpoint getMembers calls.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.live.api.LiveSpaceAttendeeDemotedEvent
import com.syrino.android.features.live.api.LiveSpaceAttendeePromotedEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.features.live.data.LiveVideoUserUpdateData
import com.syrino.android.features.live.data.LiveViewerData
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.realtime.LiveAttendeeGeneralActivityEvent
import com.syrino.android.features.live.realtime.LiveAttendeePromotionActivityEvent
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.math.RoundingMode
import timber.log.Timber

class LiveSpaceImpl(
    private var spaceData: LiveSpaceData
) : BaseObservable(), LiveSpace {
    override val type: String
        get() = "Live Space"

    /**
     * Each join method sets this to true on success. Only a true value notifies binding observers,
     * so assigning false changes the field without telling anyone.
     */
    override var isActive: Boolean = false
        set(value) {
            field = value
            // Data binding id of the active state
            if (value) notifyPropertyChanged(2)
        }

    /**
     * Created once per instance from this space. Network success callbacks and realtime events
     * both edit this same presence object in place, so it outlives every refresh of spaceData.
     */
    override val participantPresence: LiveSpacePresence = LiveSpacePresence.createForSpace(this)

    /**
     * These event objects are bound to this space and are meant to be passed to
     * registerRealtimeEvent and unregisterRealtimeEvent.
     */
    override val generalAttendeeEvent: RealtimeEvent = LiveAttendeeGeneralActivityEvent(this)
    override val promotionAttendeeEvent: RealtimeEvent = LiveAttendeePromotionActivityEvent(this)

    override val channelName: String
        get() = spaceData.channelName

    override val creatorId: Long
        get() = spaceData.creatorId

    override val description: String
        get() = spaceData.description

    override val hostCount: Int
        get() = spaceData.hostCount

    /**
     * The stored id is converted with toLong on every read, not cached.
     */
    override val id: Long
        get() = spaceData.id.toLong()

    override val lastActivityAt: String
        get() = spaceData.lastActivityAt

    override val location: String
        get() = spaceData.location

    override val name: String
        get() = spaceData.name

    override var remainingInviteCount: Int
        get() = spaceData.remainingInviteCount
        set(value) {
            spaceData.remainingInviteCount = value
        }

    override val siloName: MNString
        get() = MNString.fromStringRes(R.string.live_space)

    override val theme: ThemeData
        get() = spaceData.theme

    override val viewers: List<PersonThinData>
        get() = spaceData.viewers

    override val aspectRatio: Float
        get() = spaceData.aspectRatio

    override val updatedAt: String
        get() = spaceData.updatedAt

    override val createdAt: String
        get() = spaceData.createdAt

    override val url: String
        get() = spaceData.url

    override val isTransmitting: Boolean
        get() = spaceData.isTransmitting

    override val isPortrait: Boolean
        get() = AspectRatio.isPortrait(aspectRatio)

    /**
     * Validity follows the current data, so it can change after a refresh replaces spaceData.
     */
    override val isValid: Boolean
        get() = spaceData.isNotEmpty()

    override val parentTag: Tag
        get() {
            val data = spaceData.parentTag
            // A new Tag is built from the stored data on every access, so two reads return
            // separate objects.
            return Tag.create(data)
        }

    override var memberCount: Int
        get() = spaceData.memberCount
        set(value) {
            // This writes into the current spaceData. A later refresh replaces that object, so a
            // count set here lasts only until the server's data arrives.
            spaceData.memberCount = value
            // 0 refreshes every bound property
            notifyPropertyChanged(0)
        }

    /**
     * FLOOR makes the abbreviation round down rather than to the nearest value.
     */
    override val abbreviatedCount: String
        get() = StringUtil.minifyNumber(memberCount, RoundingMode.FLOOR)

    override fun demoteLiveAttendee(
        handler: SubscriptionHandler?,
        attendee: LiveAttendeeAvatar,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) {
        // With the flag off, this returns without calling onSuccess or onError, so a caller
        // waiting on either callback gets neither.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.MULTISPEAKER)) return
        NetworkPresenter.demoteLiveAttendee(handler, id, attendee.id, {
            // The local role is set to VIEWER before onSuccess runs, so the caller's callback
            // already sees the demotion. On error, presence is left as it was.
            participantPresence.replaceWithRole(attendee.id, LiveBroadcastRole.VIEWER)
            onSuccess.run()
        }, onError)
    }

    override fun getMembers(
        handler: SubscriptionHandler,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<List<LiveAttendeeData>>,
        onError: MNConsumer<in CommandError>
    ) {
        Timber.d("Fetching members from LiveSpace $id...")
        // The flag picks the endpoint. The attendees endpoint's response is unwrapped to its data
        // list before onSuccess gets it.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.MULTISPEAKER)) {
            NetworkPresenter.getLiveSpaceAttendees(
                handler, id, page, perPage, term, { onSuccess.accept(it.data) }, onError
            )
        } else {
            NetworkPresenter.getLiveSpaceMembers(
                handler, id, page, perPage, app.callbacks3.SessionResultConsumer(onSuccess as MNConsumer<Any?>, 1), onError
            )
        }
    }

    override fun inviteLiveAttendees(
        handler: SubscriptionHandler?,
        attendees: List<LiveAttendeeAvatar>,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) {
        // Same flag gate as demote: when the flag is off, no callback fires.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.MULTISPEAKER)) return
        NetworkPresenter.inviteLiveAttendees(handler, id, attendees.map { it.id }, {
            // Every invited attendee is marked INVITEE only after the server accepts the whole
            // list. A failed call leaves every role unchanged.
            attendees.forEach { participantPresence.replaceWithRole(it.id, LiveBroadcastRole.INVITEE) }
            onSuccess.run()
        }, onError)
    }

    override fun joinAsAttendee(
        handler: SubscriptionHandler,
        role: LiveBroadcastRole,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<in CommandError>
    ) {
        Timber.d("Joining LiveSpace $id as an attendee...")
        NetworkPresenter.joinLiveAsAttendee(
            handler, id, role, {
                // isActive is set before onSuccess, so binding observers already see the space as
                // active when the caller's code runs.
                isActive = true
                onSuccess.accept(it)
            }, onError
        )
    }

    override fun joinAsSpeaker(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<in CommandError>
    ) {
        Timber.d("Joining LiveSpace $id as a speaker...")
        NetworkPresenter.joinLiveAsBroadcaster(handler, id, {
            isActive = true
            onSuccess.accept(it)
        }, onError)
    }

    override fun joinAsViewer(handler: SubscriptionHandler, onSuccess: MNConsumer<LiveViewerData>, onError: MNConsumer<in CommandError>) {
        Timber.d("Joining LiveSpace $id as a viewer...")
        NetworkPresenter.joinLiveAsViewer(handler, id, {
            isActive = true
            onSuccess.accept(it)
        }, onError)
    }

    override fun leaveAsAttendee(
        handler: SubscriptionHandler,
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) {
        Timber.d("Leaving LiveSpace $id as an attendee...")
        // The leave methods forward to the network and do not reset isActive or edit
        // participantPresence.
        NetworkPresenter.leaveLiveAsAttendee(handler, id, attendeeId, onSuccess, onError)
    }

    override fun leaveAsSpeaker(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        Timber.d("Leaving LiveSpace $id as a speaker...")
        // Leaving as a speaker calls endLiveSpace for the whole space rather than a per-user leave
        // call.
        NetworkPresenter.endLiveSpace(handler, id, onSuccess, onError)
    }

    override fun leaveAsViewer(
        handler: SubscriptionHandler,
        viewerId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    ) {
        Timber.d("Viewer $viewerId leaving LiveSpace $id...")
        NetworkPresenter.leaveLiveAsViewer(handler, id, viewerId, onSuccess, onError)
    }

    override fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        NetworkPresenter.getLiveSpace(handler, id, {
            // The order matters: the data is swapped first, so the cached instance and onSuccess
            // both see the fetched values. On error, the old data and the cache entry stay as they
            // were.
            spaceData = it
            Spaces.cache(this)
            onSuccess.run()
        }, onError)
    }

    override fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?) {
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.MULTISPEAKER)) return
        Timber.d("Registering Receiver for General Live Attendee Events...")
        // A null event is ignored. The listener is keyed by channelName, which is read from the
        // current spaceData at the moment of the call.
        realtimeEvent?.let { RealtimeSession.registerPrivateEventListener(channelName, it) }
    }

    override fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?) {
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.MULTISPEAKER)) return
        Timber.d("Unregistering General Live Attendee Receiver...")
        realtimeEvent?.let { RealtimeSession.unregisterPrivateEventListener(channelName, it) }
    }

    override fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData) {
        // memberCount is set for every event name, including unrecognised ones, and each
        // assignment triggers a full binding refresh.
        memberCount = data.attendeeCount

        // Event names not listed here leave participantPresence unchanged.
        when (eventName) {
            "attendee_left" -> {
                val attendeeId = data.attendeeId
                participantPresence.remove(attendeeId)
            }
            "attendee_joined" -> {
                val avatar = LiveAttendeeAvatar.create(data)
                participantPresence.add(avatar)
            }
            "attendee_demoted" -> {
                val attendeeId = data.attendeeId
                participantPresence.replaceWithRole(attendeeId, LiveBroadcastRole.VIEWER)
                // Demote and promote also broadcast on the application event bus. Reject changes
                // only the local role.
                MBApplication.getEventBus().send(LiveSpaceAttendeeDemotedEvent(attendeeId), MBApplication.getScope())
            }
            "attendee_promoted" -> {
                val firstName = data.userFirstName
                val attendeeId = data.attendeeId
                // A promotion gives the attendee INVITEE, the same role that inviteLiveAttendees
                // sets locally.
                participantPresence.replaceWithRole(attendeeId, LiveBroadcastRole.INVITEE)
                MBApplication.getEventBus().send(LiveSpaceAttendeePromotedEvent(firstName, attendeeId), MBApplication.getScope())
            }
            "attendee_rejected" -> {
                val attendeeId = data.attendeeId
                participantPresence.replaceWithRole(attendeeId, LiveBroadcastRole.VIEWER)
            }
        }
    }

    override fun updateFromRealtime(eventName: String, data: LiveVideoUserUpdateData) {
        memberCount = data.memberCount
        val userId = data.userId

        // Any event name other than "user_leave" is treated as a join, so unknown names add the
        // user.
        if (eventName == "user_leave") {
            participantPresence.remove(userId)
        } else {
            // A minimal person is built from the event's fields with an empty role, then added to
            // presence wrapped as an Avatar.
            val person = PersonThinData().also {
                it.id = userId
                it.firstName = data.userFirstName
                it.lastName = data.userLastName
                it.avatarUrl = data.userAvatarUrl
                it.role = ""
            }
            val avatar = Avatar.createForPerson(person)
            participantPresence.add(avatar)
        }
    }

    companion object {
        // The success step of refresh: swap in the fetched data, cache the space, then run onSuccess.
        @JvmStatic
        fun cacheAndRun(space: LiveSpaceImpl, onSuccess: MNAction, data: LiveSpaceData) {
            space.spaceData = data
            Spaces.cache(space)
            onSuccess.run()
        }
    }
}
