// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a video source that can be started and stopped.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoSource

interface VideoCaptureSource : VideoSource {
    fun start()
    fun stop()
    fun addCaptureSourceObserver(observer: CaptureSourceObserver)
    fun removeCaptureSourceObserver(observer: CaptureSourceObserver)
}
