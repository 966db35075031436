// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: video tile callbacks.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

interface VideoTileObserver {
    fun onVideoTileAdded(tileState: VideoTileState) {}
    fun onVideoTileRemoved(tileState: VideoTileState) {}
    fun onVideoTilePaused(tileState: VideoTileState) {}
    fun onVideoTileResumed(tileState: VideoTileState) {}
    fun onVideoTileSizeChanged(tileState: VideoTileState) {}
}
