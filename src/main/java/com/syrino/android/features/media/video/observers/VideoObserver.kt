package com.syrino.android.features.media.video.observers

import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * Told of every playback status change of a video; travels in the launch intent, hence Serializable.
 */
abstract class VideoObserver(val source: VideoSource) : Serializable
{
    abstract fun update(handler: SubscriptionHandler, status: VideoStatus)
}
