// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: how a video fills its view.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

enum class VideoScalingType {
    AspectFill,
    AspectFit
}
