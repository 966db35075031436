// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: the state of one video tile of a meeting.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

data class VideoTileState(
    val tileId: Int,
    val attendeeId: String,
    var videoStreamContentWidth: Int,
    var videoStreamContentHeight: Int,
    var pauseState: VideoPauseState,
    val isLocalTile: Boolean
) {
    // Screen share tiles belong to an attendee id with the "#content" suffix.
    val isContent: Boolean = attendeeId.endsWith("#content")
}
