/*
 * Runnable that clears the source's w flag, then completes the release when x is set and otherwise
 * tries to capture a frame.
 */
package app.capture.surface

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultSurfaceTextureCaptureSource

class PendingCaptureTask(
    val captureSource: DefaultSurfaceTextureCaptureSource
) : Runnable {
    override fun run() {
        captureSource.w = false
        if (captureSource.x) {
            captureSource.completeRelease()
        } else {
            captureSource.tryCapturingFrame()
        }
    }
}
