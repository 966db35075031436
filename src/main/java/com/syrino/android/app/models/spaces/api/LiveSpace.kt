/*
 * Defines the contract for a live space and a companion that acts as its repository over the
 * shared Spaces cache. Implementations carry broadcast state and make network requests that report
 * back through success and error callbacks. The companion reads cached instances first. It falls
 * back to EMPTY on a miss or on a non-live entry, and it wraps fetched or created data in
 * LiveSpaceImpl, caching it before handing it on. createAndJoin chains the create request into
 * joinAsSpeaker. EMPTY is a null object: apart from refresh, its request methods fail at once
 * through onError.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.extensions.empty
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.data.LiveVideoAttendeeUpdateData
import com.syrino.android.features.live.data.LiveVideoUserUpdateData
import com.syrino.android.features.live.data.LiveViewerData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic
import timber.log.Timber

/**
 * A space that cannot be owned. It adds live-broadcast state, realtime event hooks and network
 * requests, and each request reports its outcome through the given callbacks.
 */
interface LiveSpace : NonOwnableSpace {
    val parentTag: Tag
    val hostCount: Int
    var isActive: Boolean
    var memberCount: Int
    var remainingInviteCount: Int
    val participantPresence: LiveSpacePresence
    val viewers: List<PersonThinData>
    val abbreviatedCount: String
    val channelName: String
    val generalAttendeeEvent: RealtimeEvent?
    val promotionAttendeeEvent: RealtimeEvent?
    val url: String
    val isTransmitting: Boolean
    val isPortrait: Boolean
    val aspectRatio: Float

    /** Configuration **/
    fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?)
    fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?)
    fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData)
    fun updateFromRealtime(eventName: String, data: LiveVideoUserUpdateData)

    /** Network Requests **/
    fun inviteLiveAttendees(
        handler: SubscriptionHandler?,
        attendees: List<LiveAttendeeAvatar>,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    /**
     * Here and in inviteLiveAttendees, the handler may be null. The join, leave and getMembers
     * requests all require a non-null handler.
     */
    fun demoteLiveAttendee(
        handler: SubscriptionHandler?,
        attendee: LiveAttendeeAvatar,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    /**
     * The speaker join and joinAsAttendee return ChimeMeetingData, while the viewer join returns
     * LiveViewerData instead.
     */
    fun joinAsSpeaker(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<in CommandError>
    )
    fun joinAsViewer(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<LiveViewerData>,
        onError: MNConsumer<in CommandError>
    )
    fun joinAsAttendee(
        handler: SubscriptionHandler,
        role: LiveBroadcastRole,
        onSuccess: MNConsumer<ChimeMeetingData>,
        onError: MNConsumer<in CommandError>
    )
    fun leaveAsSpeaker(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    fun leaveAsViewer(
        handler: SubscriptionHandler,
        viewerId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    fun leaveAsAttendee(
        handler: SubscriptionHandler,
        attendeeId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    /**
     * Paged member lookup filtered by term. The page and perPage values are passed through as
     * given.
     */
    fun getMembers(
        handler: SubscriptionHandler,
        page: Int,
        perPage: Int,
        term: String,
        onSuccess: MNConsumer<List<LiveAttendeeData>>,
        onError: MNConsumer<in CommandError>
    )

    /**
     * Repository entry points shared by callers. Every lookup goes through Spaces, so instances
     * cached here are the ones that later get and getOrFetch calls return.
     */
    companion object : SpaceRepository<LiveSpace> {
        const val MAX_SPEAKERS = 9

        /** Repository Handling **/
        @JvmStatic
        override fun get(spaceId: Long): LiveSpace = (Spaces.get(spaceId) as? LiveSpace) ?: EMPTY

        // If a valid cached instance exists, it is refreshed in place and that same object goes to
        // onSuccess. Otherwise the space is fetched over the network, wrapped, cached and then
        // delivered.
        @JvmStatic
        override fun refresh(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<in CommandError>
        ) {
            // get returns EMPTY on a miss. The takeIf turns any instance failing isValid into
            // null, which routes it to the network branch.
            val space = get(spaceId).takeIf { it.isValid }
            if (space != null) {
                space.refresh(
                    handler,
                    onSuccess = MNAction { onSuccess.accept(space) },
                    onError = onError
                )
            } else {
                // The new LiveSpaceImpl is cached before onSuccess runs, so a callback that calls
                // get(spaceId) already sees it.
                NetworkPresenter.getLiveSpace(
                    handler,
                    spaceId,
                    onSuccess = { data -> onSuccess.accept(LiveSpaceImpl(data).also { Spaces.cache(it) }) },
                    onError = onError
                )
            }
        }

        // Unlike refresh, any cached LiveSpace is returned synchronously without an isValid check
        // or a network call. Only a miss, or a cached entry of another type, triggers forceFetch.
        @JvmStatic
        override fun getOrFetch(
            handler: SubscriptionHandler?,
            spaceId: Long,
            inviteToken: String?,
            referralToken: String?,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<in CommandError>
        ) {
            (Spaces.get(spaceId) as? LiveSpace)?.let {
                // Delivered on the caller's thread, before getOrFetch returns.
                onSuccess.accept(it)
            } ?: run {
                // A cache miss goes through the network path in forceFetch.
                forceFetch(
                    handler,
                    spaceId,
                    onSuccess = onSuccess,
                    onError = onError
                )
            }
        }

        // Delegates to a four-argument refresh overload with the id and callbacks, wrapping
        // onSuccess in a new MNConsumer.
        @JvmStatic
        fun forceFetch(
            handler: SubscriptionHandler?,
            liveSpaceId: Long,
            onSuccess: MNConsumer<LiveSpace>,
            onError: MNConsumer<in CommandError>
        ) = refresh(
            handler,
            liveSpaceId,
            MNConsumer<LiveSpace> { onSuccess.accept(it) },
            onError
        )

        // If an instance is already cached for data.id, it is returned as is and the passed data
        // is not applied to it. Only on a miss is a new LiveSpaceImpl built from data and cached.
        @JvmStatic
        fun getOrCreate(data: LiveSpaceData): LiveSpace =
            (Spaces.get(data.id) as? LiveSpace) ?: LiveSpaceImpl(data).also { Spaces.cache(it) }

        // Usage data is not tied to a space. The request is a direct pass-through to
        // NetworkPresenter.
        @JvmStatic
        fun getUsage(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<LiveSpaceUsageData>,
            onError: MNConsumer<in CommandError>
        ) {
            NetworkPresenter.getLiveSpaceUsage(handler, onSuccess, onError)
        }

        /**
         * Creates a new LiveSpace from the Parent Space of the given broadcast.
         */
        @JvmStatic
        fun createAndJoin(
            handler: SubscriptionHandler,
            liveBroadcast: LiveBroadcast,
            onSuccess: MNConsumer<ChimeMeetingData>,
            onError: MNConsumer<in CommandError>
        ) {
            // The new space is created under the broadcast's parent space, whose id is both logged
            // and sent as the request target.
            Timber.d("Creating new LiveSpace from Parent Space ${liveBroadcast.parentSpace.id} ...")

            // The request body is built from the handler's view context and the broadcast.
            val body = LiveSpaceBody.createFromBroadcast(
                handler.viewContext,
                liveBroadcast
            )

            // This is two requests in sequence. After creation succeeds, getOrCreate caches the
            // returned space, and joinAsSpeaker on it produces the ChimeMeetingData that onSuccess
            // receives. A failure in either step goes to the same onError, so the caller cannot
            // tell whether creation happened.
            NetworkPresenter.createLiveSpace(
                handler,
                liveBroadcast.parentSpace.id,
                body,
                onSuccess = { data ->
                    getOrCreate(data).joinAsSpeaker(handler, onSuccess, onError)
                },
                onError = onError
            )
        }
    }

    /**
     * Null-object LiveSpace returned by get on a miss. Base-space members are delegated to
     * NonOwnableSpace.EMPTY.
     */
    object EMPTY : NonOwnableSpace by NonOwnableSpace.EMPTY,
        LiveSpace {

        /**
         * Here -1 marks counts and ids that hold no real value. The mutable ones can still be
         * assigned, and that changes the shared singleton.
         */
        override var creatorId: Long = -1
        override val parentTag: Tag = Tag.empty()
        override var hostCount: Int = -1
        override var isActive: Boolean = false
        override var memberCount: Int = -1
        override var remainingInviteCount: Int = -1
        override val abbreviatedCount: String = String.empty()
        override val isPortrait: Boolean = false
        override val viewers: List<PersonThinData> = emptyList()
        override val channelName: String = String.empty()
        override val generalAttendeeEvent: RealtimeEvent? = null
        override val promotionAttendeeEvent: RealtimeEvent? = null
        override val url: String = String.empty()
        override val isTransmitting: Boolean = false
        /**
         * A negative aspect ratio marks it as absent. Consumers that divide or size views by it
         * must check the sign first.
         */
        override val aspectRatio: Float = -1f
        /**
         * This is built once, when the object initializes, and is bound to EMPTY itself.
         */
        override val participantPresence: LiveSpacePresence = LiveSpacePresence.createForSpace(this)

        /**
         * Registration is ignored, so no realtime events are ever delivered to EMPTY.
         */
        override fun registerRealtimeEvent(realtimeEvent: RealtimeEvent?) {}
        override fun unregisterRealtimeEvent(realtimeEvent: RealtimeEvent?) {}
        /**
         * This and every request override below, except refresh, call onError synchronously with a
         * generic CommandError and never invoke onSuccess.
         */
        override fun inviteLiveAttendees(
            handler: SubscriptionHandler?,
            attendees: List<LiveAttendeeAvatar>,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>
        ) = onError.accept(CommandError.genericError())

        override fun demoteLiveAttendee(
            handler: SubscriptionHandler?,
            attendee: LiveAttendeeAvatar,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>
        ) = onError.accept(CommandError.genericError())
        override fun joinAsSpeaker(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<ChimeMeetingData>,
            onError: MNConsumer<in CommandError>
        ) = onError.accept(CommandError.genericError())

        override fun joinAsViewer(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<LiveViewerData>,
            onError: MNConsumer<in CommandError>
        ) = onError.accept(CommandError.genericError())
        override fun joinAsAttendee(
            handler: SubscriptionHandler,
            role: LiveBroadcastRole,
            onSuccess: MNConsumer<ChimeMeetingData>,
            onError: MNConsumer<in CommandError>
        ) = onError.accept(CommandError.genericError())
        override fun leaveAsSpeaker(
            handler: SubscriptionHandler,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>
        ) = onError.accept(CommandError.genericError())

        override fun leaveAsViewer(
            handler: SubscriptionHandler,
            viewerId: Long,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>
        ) = onError.accept(CommandError.genericError())

        override fun leaveAsAttendee(
            handler: SubscriptionHandler,
            attendeeId: Long,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>
        ) = onError.accept(CommandError.genericError())
        override fun getMembers(
            handler: SubscriptionHandler,
            page: Int,
            perPage: Int,
            term: String,
            onSuccess: MNConsumer<List<LiveAttendeeData>>,
            onError: MNConsumer<in CommandError>
        ) = onError.accept(CommandError.genericError())

        /**
         * Refresh has no live-specific behaviour here. The outcome is whatever
         * NonOwnableSpace.EMPTY reports.
         */
        override fun refresh(
            handler: SubscriptionHandler?,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>
        ) = NonOwnableSpace.EMPTY.refresh(handler, onSuccess, onError)

        /**
         * Realtime updates are dropped, so EMPTY's state stays at its initial values unless a var
         * is assigned directly.
         */
        override fun updateFromRealtime(eventName: String, data: LiveVideoAttendeeUpdateData) {}
        override fun updateFromRealtime(eventName: String, data: LiveVideoUserUpdateData) {}
    }
}
