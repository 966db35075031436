// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: factory of surface texture capture sources.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger

class DefaultSurfaceTextureCaptureSourceFactory(
    private val logger: Logger,
    private val eglCoreFactory: EglCoreFactory
) {
    fun createSurfaceTextureCaptureSource(width: Int, height: Int): DefaultSurfaceTextureCaptureSource =
        DefaultSurfaceTextureCaptureSource(logger, width, height)
}
