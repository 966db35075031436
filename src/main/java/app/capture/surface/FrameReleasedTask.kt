/*
 * Wraps the capture source's onFrameReleased in a Runnable, so that call can be posted and run
 * later.
 */
package app.capture.surface

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSource

class FrameReleasedTask(
    val captureSource: DefaultSurfaceTextureCaptureSource
) : Runnable {
    override fun run() {
        captureSource.onFrameReleased()
    }
}
