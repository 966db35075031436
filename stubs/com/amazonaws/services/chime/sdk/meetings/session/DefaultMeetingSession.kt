// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a meeting session. There is no media connection: the session, its tiles, mute state and
// observers live in memory, and observers are called as a live meeting would call them.
package com.amazonaws.services.chime.sdk.meetings.session

import android.content.Context
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoControllerFacade
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.PrimaryMeetingPromotionObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoPauseState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileObserver
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.DeviceChangeObserver
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArraySet

class DefaultMeetingSession(
    val configuration: MeetingSessionConfiguration,
    val logger: Logger,
    context: Context,
    eglCoreFactory: EglCoreFactory
) {
    val audioVideo: AudioVideoControllerFacade = InMemoryAudioVideo(configuration, logger)
}

private class InMemoryAudioVideo(
    private val configuration: MeetingSessionConfiguration,
    private val logger: Logger
) : AudioVideoControllerFacade {

    private val audioVideoObservers = CopyOnWriteArraySet<AudioVideoObserver>()
    private val tileObservers = CopyOnWriteArraySet<VideoTileObserver>()
    private val deviceObservers = CopyOnWriteArraySet<DeviceChangeObserver>()
    private val tiles = linkedMapOf<Int, VideoTileState>()
    private val boundViews = hashMapOf<Int, VideoRenderView>()
    private val audioDevices = listOf(
        MediaDevice("Speaker", MediaDeviceType.AUDIO_BUILTIN_SPEAKER),
        MediaDevice("Handset", MediaDeviceType.AUDIO_HANDSET)
    )

    private var started = false
    private var remoteVideo = false
    private var muted = false
    private var activeAudioDevice: MediaDevice? = audioDevices.first()
    private var localSource: VideoSource? = null
    private var primaryObserver: PrimaryMeetingPromotionObserver? = null

    private val ok = MeetingSessionStatus(MeetingSessionStatusCode.OK)

    override fun start() {
        if (started) return
        started = true
        logger.info(TAG, "Joining meeting ${configuration.meetingId} as ${configuration.credentials.attendeeId}")
        audioVideoObservers.forEach { it.onAudioSessionStartedConnecting(false) }
        audioVideoObservers.forEach { it.onAudioSessionStarted(false) }
        deviceObservers.forEach { it.onAudioDeviceChanged(audioDevices) }
        audioVideoObservers.forEach { it.onVideoSessionStartedConnecting() }
        audioVideoObservers.forEach { it.onVideoSessionStarted(ok) }
    }

    override fun stop() {
        if (!started) return
        stopLocalVideo()
        stopRemoteVideo()
        started = false
        audioVideoObservers.forEach { it.onVideoSessionStopped(MeetingSessionStatus(MeetingSessionStatusCode.Left)) }
        audioVideoObservers.forEach { it.onAudioSessionStopped(MeetingSessionStatus(MeetingSessionStatusCode.Left)) }
    }

    override fun startLocalVideo() {
        if (tiles.containsKey(LOCAL_TILE_ID)) return
        val tile = VideoTileState(LOCAL_TILE_ID, configuration.credentials.attendeeId, 1280, 720, VideoPauseState.Unpaused, true)
        tiles[LOCAL_TILE_ID] = tile
        tileObservers.forEach { it.onVideoTileAdded(tile) }
    }

    override fun startLocalVideo(source: VideoSource) {
        localSource = source
        startLocalVideo()
        boundViews[LOCAL_TILE_ID]?.let { source.addVideoSink(it) }
    }

    override fun stopLocalVideo() {
        val tile = tiles.remove(LOCAL_TILE_ID) ?: return
        boundViews[LOCAL_TILE_ID]?.let { localSource?.removeVideoSink(it) }
        localSource = null
        tileObservers.forEach { it.onVideoTileRemoved(tile) }
    }

    override fun startRemoteVideo() {
        remoteVideo = true
    }

    override fun stopRemoteVideo() {
        remoteVideo = false
        tiles.values.filter { !it.isLocalTile }.forEach { tile ->
            tiles.remove(tile.tileId)
            tileObservers.forEach { it.onVideoTileRemoved(tile) }
        }
    }

    override fun bindVideoView(videoView: VideoRenderView, tileId: Int) {
        boundViews[tileId] = videoView
        if (tileId == LOCAL_TILE_ID) localSource?.addVideoSink(videoView)
    }

    override fun unbindVideoView(tileId: Int) {
        val view = boundViews.remove(tileId) ?: return
        if (tileId == LOCAL_TILE_ID) localSource?.removeVideoSink(view)
    }

    override fun realtimeLocalMute(): Boolean {
        if (!started) return false
        muted = true
        return true
    }

    override fun realtimeLocalUnmute(): Boolean {
        if (!started) return false
        muted = false
        return true
    }

    override fun listAudioDevices(): List<MediaDevice> = audioDevices

    override fun chooseAudioDevice(mediaDevice: MediaDevice) {
        activeAudioDevice = mediaDevice
    }

    override fun getActiveAudioDevice(): MediaDevice? = activeAudioDevice

    override fun switchCamera() {
        (localSource as? com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource)?.switchCamera()
    }

    override fun promoteToPrimaryMeeting(credentials: MeetingSessionCredentials, observer: PrimaryMeetingPromotionObserver) {
        primaryObserver = observer
        observer.onPrimaryMeetingPromotion(ok)
    }

    override fun demoteFromPrimaryMeeting() {
        val observer = primaryObserver ?: return
        primaryObserver = null
        stopLocalVideo()
        observer.onPrimaryMeetingDemotion(MeetingSessionStatus(MeetingSessionStatusCode.Left))
    }

    override fun addAudioVideoObserver(observer: AudioVideoObserver) {
        audioVideoObservers.add(observer)
    }

    override fun removeAudioVideoObserver(observer: AudioVideoObserver) {
        audioVideoObservers.remove(observer)
    }

    override fun addVideoTileObserver(observer: VideoTileObserver) {
        tileObservers.add(observer)
    }

    override fun removeVideoTileObserver(observer: VideoTileObserver) {
        tileObservers.remove(observer)
    }

    override fun addDeviceChangeObserver(observer: DeviceChangeObserver) {
        deviceObservers.add(observer)
    }

    override fun removeDeviceChangeObserver(observer: DeviceChangeObserver) {
        deviceObservers.remove(observer)
    }

    private companion object {
        const val TAG = "MeetingSession"
        const val LOCAL_TILE_ID = 1
    }
}
