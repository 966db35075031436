// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: the device camera as a video source. No camera is opened here; start, stop, camera
// choice, torch and sinks are kept in memory and observers are told.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import android.content.Context
import android.hardware.camera2.CameraManager
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSink
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArraySet

class DefaultCameraCaptureSource(
    private val context: Context,
    private val logger: Logger,
    private val surfaceTextureCaptureSourceFactory: DefaultSurfaceTextureCaptureSourceFactory
) : CameraCaptureSource {

    private val sinks = CopyOnWriteArraySet<VideoSink>()
    private val observers = CopyOnWriteArraySet<CaptureSourceObserver>()
    private var surfaceSource: DefaultSurfaceTextureCaptureSource? = null

    var isStarted = false
        private set

    private val cameras: List<MediaDevice>
        get() = try {
            (context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager)
                ?.let { MediaDevice.listVideoDevices(it) } ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

    // The front camera unless another one is chosen.
    override var device: MediaDevice? = cameras.firstOrNull { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA }
        ?: cameras.firstOrNull()

    var torchEnabled: Boolean = false
        @JvmName("assignTorchEnabled") set

    fun setTorchEnabled(enabled: Boolean) {
        torchEnabled = enabled
    }

    override fun switchCamera() {
        val wanted = if (device?.type == MediaDeviceType.VIDEO_FRONT_CAMERA) MediaDeviceType.VIDEO_BACK_CAMERA
                     else MediaDeviceType.VIDEO_FRONT_CAMERA
        cameras.firstOrNull { it.type == wanted }?.let { device = it }
    }

    override fun start() {
        if (isStarted) return
        isStarted = true
        surfaceSource = surfaceTextureCaptureSourceFactory.createSurfaceTextureCaptureSource(1280, 720).also { source ->
            sinks.forEach { source.addVideoSink(it) }
            source.start()
        }
        logger.info(TAG, "Camera capture started on ${device?.label}")
        observers.forEach { it.onCaptureStarted() }
    }

    override fun stop() {
        if (!isStarted) return
        isStarted = false
        surfaceSource?.let {
            it.stop()
            it.release()
        }
        surfaceSource = null
        torchEnabled = false
        observers.forEach { it.onCaptureStopped() }
    }

    override fun addVideoSink(sink: VideoSink) {
        sinks.add(sink)
        surfaceSource?.addVideoSink(sink)
    }

    override fun removeVideoSink(sink: VideoSink) {
        sinks.remove(sink)
        surfaceSource?.removeVideoSink(sink)
    }

    override fun addCaptureSourceObserver(observer: CaptureSourceObserver) {
        observers.add(observer)
    }

    override fun removeCaptureSourceObserver(observer: CaptureSourceObserver) {
        observers.remove(observer)
    }

    private companion object {
        const val TAG = "DefaultCameraCaptureSource"
    }
}
