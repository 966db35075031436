/*
 * VideoSource describes one playable video: a MIME-like type string, a direct URI, and optional
 * post, course, tracking and asset ids, all using -1 as the "absent" value. Companion factories
 * build instances from plain URLs, headers or feed cards. Instances of type "video/mighty" resolve
 * a streaming URL through fetchStreamingUri, which first consults a cache held in the companion
 * and shared by every instance, and only then calls NetworkPresenter.getVideo. fetchSavedProgress
 * sets cueTo from server progress when tracking is on. The companion callbacks write each network
 * result back into the instance before invoking the caller's callback.
 */
package com.syrino.android.data.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

import kotlin.math.max

import timber.log.Timber

class VideoSource : Serializable
{

    companion object
    {
        // Keyed by video asset id and filled only by onStreamingResolved; entries leave it on a
        // failed fetch or through clearFromCache, so a later instance with the same asset id can
        // skip the network.
        private val streamingCache: MutableMap<Long, RestrictedAccessVideoData> = mutableMapOf()

        // -1 doubles as the "no trigger" value: completionTrigger needs a threshold strictly above
        // it, so the default threshold of -1 keeps the trigger off.
        private const val MIN_COMPLETION = -1
        private const val MAX_COMPLETION = 100
        // Added to cueTo in adjustedCueTo, so a saved position of 30 seconds resumes at 25.
        private const val CUE_BACK_SECONDS = -5

        const val MAXIMUM_FETCH_COUNT = 2

        @JvmStatic
        fun createSimpleMP4(url: String): VideoSource
        {
            val createdVideoSource = VideoSource()
            createdVideoSource.uri = url
            createdVideoSource.type = "video/mp4"
            return createdVideoSource
        }

        @JvmStatic
        fun createSimpleYouTube(url: String): VideoSource
        {
            val createdVideoSource = VideoSource()
            createdVideoSource.uri = url
            createdVideoSource.type = "video/youtube"
            return createdVideoSource
        }

        // Sets the asset id instead of a URI, which is what fetchStreamingUri needs for this type.
        @JvmStatic
        fun createSimpleMighty(videoId: Long): VideoSource
        {
            val createdVideoSource = VideoSource()
            createdVideoSource.videoAssetId = videoId
            createdVideoSource.type = "video/mighty"
            return createdVideoSource
        }

        @JvmStatic
        fun createSimpleHLS(url: String): VideoSource
        {
            val createdVideoSource = VideoSource()
            createdVideoSource.uri = url
            createdVideoSource.type = "video/hls"
            return createdVideoSource
        }

        @JvmStatic
        fun createSimpleDASH(url: String): VideoSource
        {
            val createdVideoSource = VideoSource()
            createdVideoSource.uri = url
            createdVideoSource.type = "video/dash"
            return createdVideoSource
        }

        @JvmStatic
        fun createFromHeader(videoHeader: HeaderVideoData): VideoSource
        {
            val createdVideoSource = VideoSource()
            createdVideoSource.type = videoHeader.type
            createdVideoSource.uri = videoHeader.url
            return createdVideoSource
        }

        @JvmStatic
        fun createFromCard(card: PostCard, videoSource: JSVideoSourceData): VideoSource
        {
            return createFromCard(Network.intermediate(true), card, videoSource)
        }

        // Turns on progress tracking and copies the ids from the card and the web data. The
        // trigger is enabled per tracking id by the card, but the threshold is set only when the
        // space exposes a course feature; without one it stays -1 and completionTrigger reads
        // false even when enabled.
        @JvmStatic
        fun createFromCard(space: OwnableSpace, card: PostCard, videoSource: JSVideoSourceData): VideoSource
        {
            val createdVideoSource = VideoSource()

            createdVideoSource.videoAssetId = videoSource.externalAssetId
            createdVideoSource.videoTrackingId = videoSource.videoTrackingId
            createdVideoSource.type = videoSource.type
            createdVideoSource.uri = videoSource.url
            createdVideoSource.postId = card.postId
            createdVideoSource.courseId = card.owningSpaceId
            createdVideoSource.trackProgress = true

            createdVideoSource.completionTriggerEnabled = card.triggersVideoCompletion(videoSource.videoTrackingId)

            val courseFeature = space.asSolmeBex()?.courseFeature
            if (courseFeature != null)
            {
                // Goes through the clamping setter, so a value of 150 is stored as 100 and -7 as
                // -1.
                createdVideoSource.completionTriggerThreshold = courseFeature.videoCompletionTriggerPercent
            }

            return createdVideoSource
        }

        // Copies the URL and MIME type into the instance and caches the whole response under its
        // asset id before notifying the caller, so onSuccess already sees hasStreamingUri.
        fun onStreamingResolved(createdVideoSource: VideoSource, onSuccess: MNAction, data: RestrictedAccessVideoData)
        {
            Timber.d("Resolved video ${createdVideoSource.videoAssetId} to ${data.streamingUrl}")
            createdVideoSource.streamingUri = data.streamingUrl
            createdVideoSource.streamingMimeType = data.streamingMimeType
            streamingCache[createdVideoSource.videoAssetId] = data
            MNCallback.safeInvoke(onSuccess)
        }

        // Drops any cached entry for the asset id so the next fetchStreamingUri asks the server
        // again.
        fun onStreamingFetchFailed(createdVideoSource: VideoSource, onError: MNConsumer<CommandError>, error: CommandError)
        {
            streamingCache.remove(createdVideoSource.videoAssetId)
            MNCallback.safeInvoke(onError, error)
        }

        fun onProgressLoaded(
                createdVideoSource: VideoSource,
                onComplete: MNAction,
                data: ListData<VideoProgressData>
        )
        {
            // Reset first, so a list with no matching item starts playback at zero rather than at
            // a stale cue.
            createdVideoSource.cueTo = 0

            // Only the first item whose tracking id matches this source is used; the list comes
            // from the post's progress fetch.
            val save = data.items.firstOrNull { it.videoTrackingId == createdVideoSource.videoTrackingId }
            save?.let {
                Timber.d("Cuing video playhead to saved progress: ${save.positionSeconds} seconds.")
                createdVideoSource.cueTo = save.positionSeconds
            }

            MNCallback.safeInvoke(onComplete)
        }

        // A failed fetch is treated like "no saved progress": the caller gets onComplete rather
        // than an error, so playback can still start.
        fun onProgressFetchFailed(createdVideoSource: VideoSource, onComplete: MNAction, error: CommandError)
        {
            Timber.d("Video progress fetched failed. Cuing to beginning.")
            createdVideoSource.cueTo = 0
            MNCallback.safeInvoke(onComplete)
        }
    }

    // Defaults to "unsupported" so isTypeSupported is false until a factory sets a type.
    var type: String = "unsupported"
        private set
    var uri: String = ""
        private set
    @get:JvmName("isAutoPlay")
    @set:JvmName("toggleAutoPlay")
    var autoPlay: Boolean = true
    // Position in seconds, as set from VideoProgressData.positionSeconds.
    var cueTo: Int = 0

    // Counts server requests only: it is incremented before each network call, including ones that
    // later fail, and left alone on cache hits.
    var streamingFetchCount = 0
        private set
    var streamingUri: String = ""
        private set
    var streamingMimeType: String = ""
        private set

    var postId = -1L
        private set

    var courseId = -1L
        private set

    var trackProgress = false
        private set
    // Read only through completionTrigger, which also requires a threshold above -1.
    private var completionTriggerEnabled = false
    var completionTriggerThreshold = -1
        set(value)
        {
            field = MathUtil.clamp(value, MIN_COMPLETION, MAX_COMPLETION)
        }

    var videoTrackingId = -1
        private set

    var videoAssetId = -1L
        private set

    val hasVideoTrackingId: Boolean
        get() = videoTrackingId > -1

    val hasStreamingUri: Boolean
        get() = streamingUri.isNotBlank()

    val completionTrigger: Boolean
        get() = completionTriggerEnabled && completionTriggerThreshold > MIN_COMPLETION

    @get:JvmName("isTypeSupported")
    val isTypeSupported: Boolean
        get() = when (type)
        {
            "video/mp4",
            "video/hls",
            "video/youtube",
            "video/dash",
            "video/webm",
            "video/mighty" -> true
            else -> false
        }

    fun disableTrackingAndTriggers()
    {
        completionTriggerEnabled = false
        trackProgress = false
    }

    // Progress is requested only when a post id exists and trackProgress is true, which among the
    // factories only createFromCard sets. Otherwise cueTo becomes 0 and onComplete runs
    // synchronously.
    fun fetchSavedProgress(
            handler: SubscriptionHandler,
            onComplete: MNAction = MNAction {}
    )
    {
        if (hasPostId && trackProgress)
        {
            NetworkPresenter.getVideoProgresses(
                    handler,
                    postId,
                    { onProgressLoaded(this, onComplete, it) },
                    { onProgressFetchFailed(this, onComplete, it) })
        }
        else
        {
            Timber.d("Video progress not tracked for video. Cuing to beginning.")
            cueTo = 0
            MNCallback.safeInvoke(onComplete)
        }
    }

    // Checks run in order: wrong type, then missing asset id, both reported through onError with
    // badApplicationState. A cache hit completes synchronously; a miss completes later through the
    // companion callbacks.
    fun fetchStreamingUri(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (type != "video/mighty")
        {
            Timber.e("Unable to fetch streaming URI for a non-streaming video type!")
            MNCallback.safeInvoke(onError, CommandError.badApplicationState())
            return
        }

        if (!hasVideoAssetId)
        {
            Timber.e("Unable to fetch the streaming URI because the video asset ID is missing!")
            MNCallback.safeInvoke(onError, CommandError.badApplicationState())
            return
        }

        if (streamingCache.containsKey(videoAssetId))
        {
            Timber.d("Found streaming information in cache for video asset ID $videoAssetId")
            // The let guards the nullable lookup even though containsKey was just checked.
            streamingCache[videoAssetId]?.let {
                streamingUri = it.streamingUrl
                streamingMimeType = it.streamingMimeType
            }
            MNCallback.safeInvoke(onSuccess)
        }
        else
        {
            Timber.d("Fetching streaming information from server for video asset ID $videoAssetId")
            ++streamingFetchCount
            NetworkPresenter.getVideo(handler, videoAssetId, { onStreamingResolved(this, onSuccess, it) }, { onStreamingFetchFailed(this, onError, it) })
        }
    }

    // Affects every instance sharing this asset id, since the cache lives in the companion.
    fun clearFromCache()
    {
        streamingCache.remove(videoAssetId)
    }

    // Starts playback a few seconds before the saved position
    val adjustedCueTo: Int
        get() = max(0, cueTo + CUE_BACK_SECONDS)

    val hasPostId: Boolean
        get() = postId > -1L

    val hasCourseId: Boolean
        get() = courseId > -1L

    val hasVideoAssetId: Boolean
        get() = videoAssetId > -1L

    // Streaming URI, MIME type and fetch count are not included in this output.
    override fun toString(): String
    {
        val showMap: Map<String, Any> = linkedMapOf(
                "Type" to type,
                "Video URI" to uri,
                "Video ID" to videoAssetId,
                "Post ID" to postId,
                "Course ID" to courseId,
                "Video Tracking ID" to videoTrackingId,
                "Completion Trigger" to completionTrigger,
                "Track Progress" to trackProgress,
                "Auto Play" to autoPlay,
                "Cue To" to cueTo)

        return toFancyString(showMap)
    }
}
