/*
 * Keeps the broadcast's list of Chime video tiles in display order and renders it in a
 * RecyclerView, one LiveSpeakerView per tile. Callers report tiles through addVideoTile and
 * removeVideoTile, which edit broadcast.videoTiles and then refresh the whole list.
 * updateMeetingSession supplies the session used to unbind tiles, and that session is also handed
 * to each holder. The local tile's cell is wired to the camera capture source when it is created.
 * A preview placeholder from create keeps the camera sink on that cell until the next
 * non-duplicate tile is added.
 */
package com.syrino.android.features.live.views.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoPauseState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoTileState
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.CameraCaptureSource
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.holders.LiveSpeakerViewHolder
import com.syrino.android.features.live.views.ui.LiveSpeakerView

class LiveSpeakerAdapter private constructor(
    private val broadcast: LiveBroadcast,
    private val logger: Logger,
    private val eglCoreFactory: EglCoreFactory,
    private val cameraCaptureSource: CameraCaptureSource
) : RecyclerView.Adapter<LiveSpeakerViewHolder>() {

    var localSpeakerView: LiveSpeakerView? = null
    /**
     * Stored by onCreateViewHolder so that onBindViewHolder can size tiles from the RecyclerView's
     * height and width.
     */
    private lateinit var parent: ViewGroup
    /**
     * True while the camera feeds the local cell directly as a preview. It is set only by create
     * with hasPreview, and cleared whenever the sink is removed.
     */
    private var localSinkAttached = false
    /**
     * Null until updateMeetingSession is called; until then, unbind calls are skipped and holders
     * receive null.
     */
    private var meetingSession: DefaultMeetingSession? = null

    companion object {
        /**
         * View types returned by getItemViewType.
         */
        const val LOCAL = 0
        const val REMOTE = 1
        const val CONTENT = 2
        /**
         * Number of tiles per row once more than three are shown, and the cap on visible tiles
         * while content is being shared.
         */
        const val NUM_COLUMNS = 2
        const val NUM_SCREEN_SHARING_TILES = 2

        fun create(
            liveBroadcast: LiveBroadcast,
            logger: Logger,
            eglCoreFactory: EglCoreFactory,
            cameraCaptureSource: CameraCaptureSource,
            hasPreview: Boolean = false
        ): LiveSpeakerAdapter {
            val adapter = LiveSpeakerAdapter(
                liveBroadcast,
                logger,
                eglCoreFactory,
                cameraCaptureSource
            )

            // The placeholder is a local tile at index 0, so position 0 gets the LOCAL view type
            // and its cell receives the camera sink in onCreateViewHolder.
            if (hasPreview) {
                adapter.localSinkAttached = true
                adapter.broadcast.videoTiles.add(
                    0,
                    VideoTileState(
                        0,
                        "0",
                        0,
                        0,
                        VideoPauseState.Unpaused,
                        true
                    )
                )
            }

            return adapter
        }
    }

    fun addVideoTile(videoTileState: VideoTileState) {
        // Tiles are matched by tileId, so a repeated report for the same tile changes nothing.
        if (broadcast.videoTiles.find {
                it.tileId == videoTileState.tileId
            } != null) {
            // Duplicate tile addition detected, ignoring.
            return
        }

        // Any new tile ends the preview: the camera sink is detached from the local cell once, and
        // the flag is cleared so this does not happen again.
        if (localSinkAttached && localSpeakerView?.video != null) {
            cameraCaptureSource.removeVideoSink(localSpeakerView!!.video!!)
            localSinkAttached = false
        }

        if (videoTileState.isLocalTile) {
            // Only one local tile is kept. While the list already holds one, including the preview
            // placeholder, the new tile is dropped without a refresh.
            if (broadcast.videoTiles.find { it.isLocalTile } == null) {
                broadcast.videoTiles.add(videoTileState)
                notifyDataSetChanged()
            }
        } else if (videoTileState.isContent) { // Content goes first; this attendee's existing tile moves right behind it
            // Example: with tiles [A, B] and content shared by B, B's tile is moved to the front
            // and its view binding is released, then the content is inserted before it, giving
            // [content, B, A]. If B is already first, nothing moves.
            if (broadcast.videoTiles.isNotEmpty() && broadcast.videoTiles.get(0).attendeeId != videoTileState.attendeeId) {
                val oldTile =
                    broadcast.videoTiles.find { it.attendeeId == videoTileState.attendeeId }
                if (oldTile != null) {
                    broadcast.videoTiles.remove(oldTile)
                    meetingSession?.audioVideo?.unbindVideoView(oldTile.tileId)
                    broadcast.videoTiles.add(0, oldTile)
                }
            }
            broadcast.videoTiles.add(0, videoTileState)
            notifyDataSetChanged()
        } else {
            broadcast.videoTiles.add(videoTileState)
            notifyDataSetChanged()
        }
    }

    /**
     * Removes a tile by tileId, and an unknown tile is ignored without a refresh. Removing the
     * local tile also detaches the sink, stops the camera and forgets the local cell, so a later
     * LOCAL cell starts capture again.
     */
    fun removeVideoTile(videoTileState: VideoTileState) {
        val index = broadcast.videoTiles.indexOfFirst { it.tileId == videoTileState.tileId }
        if (index >= 0) {
            broadcast.videoTiles.removeAt(index)
            meetingSession?.audioVideo?.unbindVideoView(videoTileState.tileId)
            if (videoTileState.isLocalTile) {
                if (localSpeakerView?.video != null) {
                    cameraCaptureSource.removeVideoSink(localSpeakerView!!.video!!)
                    localSinkAttached = false
                }

                cameraCaptureSource.stop()
                localSpeakerView = null
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Refreshes every cell so that the holders are rebound with the new session.
     */
    fun updateMeetingSession(meetingSession: DefaultMeetingSession) {
        this.meetingSession = meetingSession
        notifyDataSetChanged()
    }

    /**
     * Up to three tiles, this returns the tile count. Beyond that, tiles pair into rows of
     * NUM_COLUMNS and an odd tile adds one more: 5 tiles give 5/2 + 1 = 3, and 4 tiles give 2.
     * onBindViewHolder divides the parent height by this value.
     */
    fun getColumnCount(): Int {
        return if (itemCount in 0..3) {
            itemCount
        } else {
            (itemCount / NUM_COLUMNS) + itemCount % NUM_COLUMNS
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            broadcast.videoTiles[position].isLocalTile -> LOCAL
            broadcast.videoTiles[position].isContent -> CONTENT
            else -> REMOTE
        }
    }

    /**
     * While a content tile exists, the count is capped at NUM_SCREEN_SHARING_TILES: 5 tiles show
     * 2, and 1 tile shows 1. Because content is inserted at index 0, the visible tiles start with
     * the content.
     */
    override fun getItemCount(): Int {
        return if (broadcast.hasContentTile) {
            if (broadcast.videoTiles.size < NUM_SCREEN_SHARING_TILES) {
                broadcast.videoTiles.size
            } else {
                NUM_SCREEN_SHARING_TILES
            }
        } else {
            broadcast.videoTiles.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveSpeakerViewHolder {
        // Remembered for tile sizing; RecyclerView creates a holder before binding it, so parent
        // is set by the time onBindViewHolder reads it.
        this.parent = parent

        // Every cell gets a video render view, whatever its type.
        val videoCellView = LiveSpeakerView(context = parent.context)

        videoCellView.initialize(
            DefaultVideoRenderView(parent.context).apply {
                this.logger = this@LiveSpeakerAdapter.logger
                init(eglCoreFactory)
            })

        // Attach our local video
        if (viewType == LOCAL) {
            // The camera sink is attached only in preview mode. The selected camera is applied,
            // the view is mirrored for the front camera, capture starts, and the cell is kept so
            // the sink and camera can be released later.
            val videoView = videoCellView.video!!
            if (localSinkAttached) cameraCaptureSource.addVideoSink(videoView)
            cameraCaptureSource.device = broadcast.selectedCamera
            videoView.mirror = cameraCaptureSource.device?.type == MediaDeviceType.VIDEO_FRONT_CAMERA
            cameraCaptureSource.start()
            localSpeakerView = videoCellView
        }
        return LiveSpeakerViewHolder(videoCellView)
    }

    override fun onBindViewHolder(holder: LiveSpeakerViewHolder, position: Int) {
        val videoTileState = broadcast.videoTiles[position]
        // With 4 tiles, getColumnCount gives 2, so each tile is half the parent's height and half
        // its width. With 3 tiles, each tile is a third of the height at full width. A count of
        // zero falls back to the full height.
        val tileHeight =
            if (getColumnCount() > 0) parent.height / getColumnCount() else parent.height
        val tileWidth = if (itemCount in 0..3) parent.width else parent.width / NUM_COLUMNS
        holder.bindTo(videoTileState, meetingSession, tileHeight, tileWidth)
    }
}
