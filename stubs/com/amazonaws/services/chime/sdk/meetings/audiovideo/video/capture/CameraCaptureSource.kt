// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a camera video source.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice

interface CameraCaptureSource : VideoCaptureSource {
    var device: MediaDevice?
    fun switchCamera()
}
