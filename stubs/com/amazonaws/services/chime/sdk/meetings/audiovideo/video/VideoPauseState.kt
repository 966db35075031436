// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: why a video tile is paused.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

enum class VideoPauseState {
    Unpaused,
    PausedByUserRequest,
    PausedForPoorConnection
}
