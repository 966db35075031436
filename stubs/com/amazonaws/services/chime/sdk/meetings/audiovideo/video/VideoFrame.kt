// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a video frame passed to sinks (no pixel data here).
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

class VideoFrame(val timestampNs: Long, val width: Int, val height: Int, val rotation: Int = 0)
