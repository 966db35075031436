package com.syrino.android.features.live.models

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable

/**
 * One user's session in a live space: the role they take (speaker or viewer), the meeting data
 * that joining returned, the camera choice and the video tiles shown. Travels in fragment
 * arguments, so the live objects are kept by id and the Chime objects are transient.
 */
class LiveBroadcast private constructor(
    liveSpace: LiveSpace,
    parentSpace: OwnableSpace,
    var role: LiveBroadcastRole,
) : BaseObservable(), Serializable
{
    companion object
    {
        /** Property id sent when the selected camera changes. */
        const val PROPERTY_SELECTED_CAMERA = 10

        @JvmStatic
        fun empty() = LiveBroadcast(LiveSpace.EMPTY, OwnableSpace.EMPTY, LiveBroadcastRole.EMPTY)

        /** The creator of the live space rejoins as speaker; anyone else only looks at it. */
        @JvmStatic
        fun create(liveSpace: LiveSpace, parentSpace: OwnableSpace): LiveBroadcast
        {
            val role = if (liveSpace.creatorId == User.current().id) LiveBroadcastRole.SPEAKER else LiveBroadcastRole.EMPTY
            return LiveBroadcast(liveSpace, parentSpace, role)
        }

        /** A new broadcast that the current user starts in the parent space. */
        @JvmStatic
        fun createForSpeaker(parentSpace: OwnableSpace) = LiveBroadcast(LiveSpace.EMPTY, parentSpace, LiveBroadcastRole.SPEAKER)

        @JvmStatic
        fun createForViewer(liveSpace: LiveSpace, parentSpace: OwnableSpace) = LiveBroadcast(liveSpace, parentSpace, LiveBroadcastRole.VIEWER)

        /** Keeps the meeting data that a join returned, then passes it on. */
        @JvmStatic
        fun handleMeetingData(broadcast: LiveBroadcast?, onSuccess: MNConsumer<*>?, data: ChimeMeetingData?)
        {
            if (broadcast == null || data == null) return
            broadcast.chimeMeetingData = data
            @Suppress("UNCHECKED_CAST")
            (onSuccess as? MNConsumer<ChimeMeetingData>)?.accept(data)
        }
    }

    // region Spaces
    private var liveSpaceId: Long = liveSpace.id
    @Transient private var liveSpaceRef: LiveSpace? = liveSpace
    private val parentSpaceId: Long = parentSpace.id
    @Transient private var parentSpaceRef: OwnableSpace? = parentSpace

    var liveSpace: LiveSpace
        get() = liveSpaceRef ?: LiveSpace.get(liveSpaceId).also { liveSpaceRef = it }
        set(value)
        {
            liveSpaceRef = value
            liveSpaceId = value.id
        }

    val parentSpace: OwnableSpace
        get() = parentSpaceRef ?: OwnableSpace.get(parentSpaceId).also { parentSpaceRef = it }
    // endregion

    // region Settings chosen before going live
    var title: MNString = MNString.EMPTY
    var shouldNotifyMembers = true

    var shouldRecord = false
        private set

    fun setShouldRecord(record: Boolean)
    {
        shouldRecord = record
    }
    // endregion

    // region Meeting
    var chimeMeetingData: ChimeMeetingData = ChimeMeetingData()

    val attendeeId: Long
        get() = chimeMeetingData.attendeeId

    val isSpeaker: Boolean
        get() = role == LiveBroadcastRole.SPEAKER

    val isViewer: Boolean
        get() = role == LiveBroadcastRole.VIEWER

    val isCreator: Boolean
        get() = liveSpace.isValid && liveSpace.creatorId == User.current().id

    val isMultispeaker: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.MULTISPEAKER)

    /** In multi-speaker broadcasts viewers join the meeting as attendees, so they can be promoted. */
    val shouldJoinAsAttendees: Boolean
        get() = isMultispeaker && !isSpeaker
    // endregion

    // region Camera and tiles
    @Transient private var cameras: List<MediaDevice>? = null
    @Transient private var camera: MediaDevice? = null
    @Transient private var tiles: MutableList<VideoTileState>? = null

    var availableCameras: List<MediaDevice>
        get() = cameras ?: emptyList()
        set(value) { cameras = value }

    @get:Bindable
    var selectedCamera: MediaDevice?
        get() = camera
        set(value)
        {
            camera = value
            notifyPropertyChanged(PROPERTY_SELECTED_CAMERA)
        }

    val videoTiles: MutableList<VideoTileState>
        get() = tiles ?: mutableListOf<VideoTileState>().also { tiles = it }

    val hasContentTile: Boolean
        get() = videoTiles.any { it.isContent }

    val hasLocalTile: Boolean
        get() = videoTiles.any { it.isLocalTile }

    /** Picks the front camera (or the first one) unless the user already chose one. */
    fun initializeCamera()
    {
        if (availableCameras.isEmpty()) availableCameras = AppUtil.getCameraDevices()
        if (selectedCamera == null) {
            selectedCamera = availableCameras.firstOrNull { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA }
                ?: availableCameras.firstOrNull()
        }
    }

    /** Drops the meeting data and the video tiles of the ended broadcast. */
    fun clearBroadcastData()
    {
        chimeMeetingData = ChimeMeetingData()
        tiles = null
    }
    // endregion

    // region Joining and leaving
    fun joinAsSpeaker(handler: SubscriptionHandler, onSuccess: MNConsumer<in ChimeMeetingData>, onError: MNConsumer<in CommandError>)
    {
        role = LiveBroadcastRole.SPEAKER
        liveSpace.joinAsSpeaker(handler, app.dispatch5.MultiCallback(this, onSuccess, 7) as MNConsumer<ChimeMeetingData>, MNConsumer { onError.accept(it) })
    }

    /** Rejoins (or joins) the meeting without sending audio or video. */
    fun joinAsViewer(handler: SubscriptionHandler, onSuccess: MNConsumer<in ChimeMeetingData>, onError: MNConsumer<in CommandError>)
    {
        role = LiveBroadcastRole.VIEWER
        videoTiles.clear()
        liveSpace.joinAsAttendee(handler, LiveBroadcastRole.VIEWER, app.dispatch5.MultiCallback(this, onSuccess, 7) as MNConsumer<ChimeMeetingData>, MNConsumer { onError.accept(it) })
    }

    fun leaveAsSpeaker(handler: SubscriptionHandler)
    {
        liveSpace.leaveAsSpeaker(handler, { Timber.d("Left LiveSpace ${liveSpace.id} as speaker") }, { Timber.w("Leaving as speaker failed: ${it.message}") })
    }

    fun leaveAsViewer(handler: SubscriptionHandler)
    {
        liveSpace.leaveAsAttendee(handler, attendeeId, { Timber.d("Left LiveSpace ${liveSpace.id}") }, { Timber.w("Leaving failed: ${it.message}") })
    }

    /** Turns down an invitation to speak: the user stays a viewer. */
    fun declineInvite(handler: SubscriptionHandler)
    {
        liveSpace.participantPresence.replaceWithRole(attendeeId, LiveBroadcastRole.VIEWER)
        joinAsViewer(handler, MNConsumer { }, MNConsumer { })
    }
    // endregion
}
