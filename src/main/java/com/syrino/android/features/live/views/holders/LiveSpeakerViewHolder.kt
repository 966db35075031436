/*
 * Sizes, scales and connects one recycler item to a meeting video tile. bindTo records the tile
 * id, gives the item Flexbox layout params of the requested size, picks a scaling mode, and then
 * asks the meeting session to render that tile into the item's render view.
 */
package com.syrino.android.features.live.views.holders

import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.google.android.flexbox.FlexboxLayoutManager
import com.syrino.android.features.live.views.ui.LiveSpeakerView

class LiveSpeakerViewHolder(
    view: LiveSpeakerView
) : RecyclerView.ViewHolder(view) {
    val videoRenderView: DefaultVideoRenderView = view.video

    // -1 until the holder is bound to a video tile
    var tileId: Int = -1

    internal fun bindTo(
        videoTile: VideoTileState,
        meetingSession: DefaultMeetingSession?,
        height: Int,
        width: Int
    ) {
        tileId = videoTile.tileId
        itemView.layoutParams = FlexboxLayoutManager.LayoutParams(width, height)
        videoRenderView.scalingType =
            if (videoTile.isContent) {
                VideoScalingType.AspectFit
            } else {
                VideoScalingType.AspectFill
            }
        // With a null session or null audioVideo, the holder keeps its new id and size, but no
        // tile is bound to its render view.
        meetingSession?.audioVideo?.bindVideoView(videoRenderView, tileId)
    }
}
