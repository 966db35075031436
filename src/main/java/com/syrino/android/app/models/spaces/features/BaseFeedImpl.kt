/*
 * Tracks new-activity state for a space's feed by comparing three id lists: remoteTopFeedIds, the
 * last-seen ids kept by the subclass, and the top ids of the locally cached feed instance.
 * hasFeedNewActivity compares remote top ids with last seen, and isSpaceFeedStale compares remote
 * top ids with the local cache. checkFeedForNewActivity fetches the latest activity, stores the
 * last-seen ids and then refetches top items. trackDisplayedLatestFeed pushes what was shown to
 * the server. Each of these does nothing or reports false unless the data is not empty and the
 * user is a member, and a recorded badge dismissal throttles the badge.
 */
package com.syrino.android.app.models.spaces.features

import app.handlers.ConsumerAdapter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.FeedQueryEntry
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.space.OwnableSpaceData
import com.syrino.android.extensions.contentNotEquals
import com.syrino.android.extensions.toDebugString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import java.util.concurrent.TimeUnit

abstract class BaseFeedImpl<T : OwnableSpaceData>(
        var data: T
) : Feed<T>
{
    /**
     * -1 means no dismissal recorded; any larger value is a server-clock time in milliseconds.
     */
    private var lastNewActivityBadgeDismiss: Long = -1

    val canTrackFeedActivity: Boolean
        get() {
            // The gate for every tracking path here: non-empty data and membership of the space
            // found by parentId.
            return data.isNotEmpty && OwnableSpace.get(parentId).isMember
        }

    abstract val remoteLastSeenFeedIds: List<String>

    // Top feed ids of the locally cached feed instance for this space
    val trackedTopFeedIds: List<String>
        get() = if (canTrackFeedActivity) {
            com.syrino.android.features.feed.models.Feed.getOrCreateFeedInstanceForSpace(OwnableSpace.get(parentId)).topFeedIds
        } else {
            emptyList()
        }

    abstract fun updateRemoteLastSeen(lastSeenIds: List<String>)

    override val feedSorts: List<FeedQueryEntry>
        get() = data.feedSorts.toList()

    override val feedFilters: List<FeedQueryEntry>
        get() = data.feedFilters.toList()

    override val defaultFeedSortId: String
        get() = data.defaultSortId

    override val defaultFeedSortEntry: FeedQueryEntry?
        get() {
            // Returns the first entry whose id matches defaultSortId; with no sorts or no match it
            // logs an error and yields null.
            for (entry in feedSorts) {
                if (StringUtils.equals(entry.id, defaultFeedSortId)) {
                    return entry
                }
            }

            Timber.e("Default sort ID not found in collection of feed sorts.")
            return null
        }

    override val hasFeedNewActivity: Boolean
        get() {
            if (!canTrackFeedActivity) {
                return false
            }
            // For example, remote top ids [c, a] against last seen [a, b] give true, which lights
            // the badge.
            val hasNewActivity = remoteTopFeedIds.contentNotEquals(remoteLastSeenFeedIds)
            Timber.d("%s(%s): %s == %s -> %s", "hasFeedNewActivity", data.name,
                    remoteTopFeedIds.toDebugString(), remoteLastSeenFeedIds.toDebugString(), hasNewActivity)
            return hasNewActivity
        }

    override val parentId: Long
        get() = data.id

    override fun trackNewActivityBadgeDismissed() {
        // Uses server time so the throttle check below measures against the same clock.
        lastNewActivityBadgeDismiss = TimeKeeper.getInstance().serverTimeMillis
    }

    override val isSpaceFeedStale: Boolean get()
    {
        if (!canTrackFeedActivity)
        {
            return false
        }
        // Stale means the server's top ids differ from those of the locally cached feed instance,
        // so that cache no longer matches the server.
        val isStale = remoteTopFeedIds.contentNotEquals(trackedTopFeedIds)
        Timber.d("%s(%s): %s == %s -> %s", "isSpaceFeedStale", data.name,
                remoteTopFeedIds.toDebugString(), trackedTopFeedIds.toDebugString(), isStale)
        return isStale
    }

    override val shouldNewActivityBeThrottled: Boolean
        get() {
            if (lastNewActivityBadgeDismiss > -1) {
                val now = TimeKeeper.getInstance().serverTimeMillis
                // For example, a delta of 30 with newActivityThrottleSeconds of 60 gives 30 < 60,
                // so the badge stays throttled.
                val delta = TimeKeeper.getDateDiff(lastNewActivityBadgeDismiss, now, TimeUnit.SECONDS)
                val shouldDismiss = delta < AppConfig.newActivityThrottleSeconds
                Timber.d("Last badge dismiss timestamp: $lastNewActivityBadgeDismiss, time since last dismiss: $delta seconds, throttle server value: ${AppConfig.newActivityThrottleSeconds} seconds, should throttle? $shouldDismiss")
                return shouldDismiss
            }
            return false
        }

    override fun hasFeedSorts(): Boolean = data.feedSorts.isNotEmpty()
    override fun hasFeedFilters(): Boolean = data.feedFilters.isNotEmpty()
    override fun updateData(data: T) { this.data = data }
    override fun toOwnableSpaceFeature(): String = "feed"
    override fun checkFeedForNewActivity()
    {
        checkForNewFeedActivity(
            onSuccess = { payload -> updateRemoteLastSeen(payload) }
        )
    }

    // Asks the server for this space's latest feed activity; failures are ignored like other badge checks.
    private fun checkForNewFeedActivity(onSuccess: (FeedUpdateData) -> Unit)
    {
        if (!canTrackFeedActivity) return
        NetworkPresenter.getSpaceFeedActivity(MBApplication.getMainActivity(), parentId, {
            onSuccess(it)
            // Runs only inside the success callback, after last-seen ids are stored; the error
            // callback is empty.
            fetchTopFeedItems(MBApplication.getMainActivity(), ConsumerAdapter(this, 0) as MNConsumer<List<FeedCard>>)
        }, { })
    }

    override fun trackDisplayedLatestFeed(feedInstance: FeedInstance)
    {
        if (!canTrackFeedActivity) return
        // Remote top ids take the displayed instance's values before last-seen is sent, so the two
        // now match.
        updateRemoteTopFeedIds(feedInstance)

        val highestFeedIds = feedInstance.topFeedIds

        if (canTrackFeedActivity)
        {
            // The local last-seen ids change only after the server accepts them; on error they
            // stay as they were and the badge can remain.
            NetworkPresenter.updateSpaceLastSeen(
                MBApplication.getMainActivity(),
                      parentId,
                      highestFeedIds,
                      onSuccess = { updateRemoteLastSeen(highestFeedIds) },
                      onError = { }
            )
        }
    }

    override fun updateRemoteLastSeen(payload: FeedUpdateData)
    {
        // Unwraps the server payload into the list overload the subclass implements.
        updateRemoteLastSeen(payload.lastSeenFeedIds)
    }
}
