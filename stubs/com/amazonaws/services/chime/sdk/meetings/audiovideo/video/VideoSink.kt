// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a consumer of video frames.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

interface VideoSink {
    fun onVideoFrameReceived(frame: VideoFrame) {}
}
