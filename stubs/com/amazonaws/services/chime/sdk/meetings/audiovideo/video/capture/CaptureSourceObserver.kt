// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: capture source callbacks.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

interface CaptureSourceObserver {
    fun onCaptureStarted() {}
    fun onCaptureStopped() {}
    fun onCaptureFailed(error: CaptureSourceError) {}
}
