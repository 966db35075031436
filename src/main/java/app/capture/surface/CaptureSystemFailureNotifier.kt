/*
 * Singleton function object: invoking it with an observer reports CaptureSourceError.SystemFailure
 * through that observer's onCaptureFailed.
 */
package app.capture.surface

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CaptureSourceError
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CaptureSourceObserver

object CaptureSystemFailureNotifier : (CaptureSourceObserver) -> Unit {
    override fun invoke(observer: CaptureSourceObserver) {
        observer.onCaptureFailed(CaptureSourceError.SystemFailure)
    }
}
