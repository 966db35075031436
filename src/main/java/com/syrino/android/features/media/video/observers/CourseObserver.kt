/*
 * Marks a course lesson as completed on the server once the watched percentage reaches the
 * source's completion threshold. Updates are ignored until the duration is known and in states 0,
 * 100 and 900. A successful request sets the status state to 20, and failures are dropped.
 */
package com.syrino.android.features.media.video.observers

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class CourseObserver(source: VideoSource) : VideoObserver(source)
{
    override fun update(handler: SubscriptionHandler, status: VideoStatus)
    {
        if(!status.isDurationKnown) return
        if(status.state.isEqualAny(0, 100, 900)) return
        // Example: with a threshold of 90, a status at 85 percent returns here, and one at 90
        // sends the request.
        if(!source.completionTrigger || status.isComplete || status.getPercentWatched() < source.completionTriggerThreshold) return

        Timber.d("Marking Course ${source.courseId} Lesson ${source.postId} as Complete.")
        SolmeBex.get(source.courseId)
            .courseFeature
            .markProgress(null,
                source.postId,
                "completed",
                { status.updateState(20) },
                { })
    }
}
