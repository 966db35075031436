package app.capture.surface

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSource

/**
 * Carries the value that was current when the timeout was scheduled, so a timeout that has been
 * superseded does nothing.
 */
class CaptureTimeoutTask(
    val captureSource: DefaultSurfaceTextureCaptureSource,
    val generation: Long
) : Runnable {
    override fun run() {
        // Only acts if no newer value replaced the one this task was scheduled for
        val latest = captureSource.A
        // A null latest value also leaves the task inert.
        if (latest != null && generation == latest) {
            captureSource.v = true
            captureSource.tryCapturingFrame()
        }
    }
}
