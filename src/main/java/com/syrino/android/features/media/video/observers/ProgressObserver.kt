/*
 * Sends the playhead and percent watched to the server through
 * NetworkPresenter.recordVideoProgress, throttled by a configured interval. Like CourseObserver,
 * it skips updates until the duration is known and in states 0, 100 and 900, and its success and
 * error callbacks do nothing.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class ProgressObserver(source: VideoSource) : VideoObserver(source)
{
    private val updateFrequency: Int = AppConfig.videoProgressFrequency

    override fun update(handler: SubscriptionHandler, status: VideoStatus)
    {
        if(!status.isDurationKnown) return
        if(status.state.isEqualAny(0, 100, 900)) return
        val statusUpdated = status.state.isEqualAny(12, 20)
        // States 12 and 20 always report. Otherwise a report goes out only when the playhead is a
        // multiple of the frequency, so a frequency of 10 reports at 0, 10, 20 and so on, and a
        // frequency of zero or less stops periodic reports.
        if(!statusUpdated) if(updateFrequency <= 0 || (status.playhead % updateFrequency) != 0) return

        val percentWatched = status.getPercentWatched()
        Timber.d("Updating Video Progress to Server ($percentWatched Watched)")
        NetworkPresenter.recordVideoProgress(
            null,
            source.postId,
            source.videoTrackingId,
            status.playhead,
            percentWatched,
            { },
            { })
    }
}
