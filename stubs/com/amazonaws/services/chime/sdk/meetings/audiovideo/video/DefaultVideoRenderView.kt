// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: the surface a video tile is drawn on. Here it draws nothing; frames are only counted.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

open class DefaultVideoRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceView(context, attrs), VideoRenderView {

    var logger: Logger? = null
    var mirror: Boolean = false
    var scalingType: VideoScalingType = VideoScalingType.AspectFill

    var isInitialized: Boolean = false
        private set
    var framesReceived: Long = 0L
        private set

    fun init(eglCoreFactory: EglCoreFactory) {
        isInitialized = true
        logger?.debug(TAG, "Initialized")
    }

    fun release() {
        isInitialized = false
        logger?.debug(TAG, "Released")
    }

    override fun onVideoFrameReceived(frame: VideoFrame) {
        if (isInitialized) framesReceived++
    }

    private companion object {
        const val TAG = "DefaultVideoRenderView"
    }
}
