// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a producer of video frames.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

interface VideoSource {
    fun addVideoSink(sink: VideoSink)
    fun removeVideoSink(sink: VideoSink)
}
