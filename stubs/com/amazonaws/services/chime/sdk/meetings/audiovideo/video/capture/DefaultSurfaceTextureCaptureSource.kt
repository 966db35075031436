// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: the surface texture a camera renders into. Frames are handed to the sinks one at a time:
// a new capture waits until the previous frame is released.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArraySet

class DefaultSurfaceTextureCaptureSource(
    private val logger: Logger,
    val width: Int,
    val height: Int
) : VideoCaptureSource {

    private val sinks = CopyOnWriteArraySet<VideoSink>()
    private val observers = CopyOnWriteArraySet<CaptureSourceObserver>()

    // A frame is out with the sinks and not yet released.
    @JvmField var frameOutstanding = false
    // A capture was asked for while a frame was out.
    @JvmField var w = false
    // Release was asked for while a frame was out; it completes when the frame comes back.
    @JvmField var x = false
    // The wait for the outstanding frame timed out, so the next capture may go ahead.
    @JvmField var v = false
    // Generation of the latest capture request, matched by its timeout task.
    @JvmField var A: Long? = null

    var isStarted = false
        private set
    var isReleased = false
        private set

    override fun start() {
        isStarted = true
        observers.forEach { it.onCaptureStarted() }
    }

    override fun stop() {
        isStarted = false
        observers.forEach { it.onCaptureStopped() }
    }

    override fun addVideoSink(sink: VideoSink) {
        sinks.add(sink)
    }

    override fun removeVideoSink(sink: VideoSink) {
        sinks.remove(sink)
    }

    override fun addCaptureSourceObserver(observer: CaptureSourceObserver) {
        observers.add(observer)
    }

    override fun removeCaptureSourceObserver(observer: CaptureSourceObserver) {
        observers.remove(observer)
    }

    // Sends a frame to the sinks unless one is still out (then it is retried on release).
    fun tryCapturingFrame() {
        if (!isStarted || isReleased) return
        if (frameOutstanding && !v) {
            w = true
            return
        }
        v = false
        frameOutstanding = true
        A = (A ?: 0L) + 1L
        val frame = VideoFrame(System.nanoTime(), width, height)
        sinks.forEach { it.onVideoFrameReceived(frame) }
    }

    fun onFrameReleased() {
        frameOutstanding = false
        when {
            x -> completeRelease()
            w -> {
                w = false
                tryCapturingFrame()
            }
        }
    }

    fun release() {
        if (frameOutstanding) x = true else completeRelease()
    }

    fun completeRelease() {
        x = false
        isStarted = false
        isReleased = true
        sinks.clear()
        logger.debug(TAG, "Released")
    }

    private companion object {
        const val TAG = "SurfaceTextureCaptureSource"
    }
}
