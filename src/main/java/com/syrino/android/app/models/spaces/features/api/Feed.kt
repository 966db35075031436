/*
 * Extends the feature contract for a feed, adding its own typed Id, sort and filter query entries,
 * top-item fetching, flags for new activity and staleness, remote last-seen and top-id updates,
 * and tracking calls. Asynchronous results come back through an MNConsumer together with a
 * SubscriptionHandler. EMPTY supplies a feed with no data that takes the base fields from
 * Feature.EMPTY.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.FeedQueryEntry
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.presenters.utils.SubscriptionHandler

interface Feed<T> : Feature<T> {
    /**
     * Feed-specific id class, so a parameter typed Feed.Id rejects the Id classes of other
     * features even though each wraps a Long.
     */
    class Id(
        override val value: Long
    ): Feature.Id

    override val id: Id
    val defaultFeedSortId: String
    val defaultFeedSortEntry: FeedQueryEntry?

    fun fetchTopFeedItems(handler: SubscriptionHandler, onSuccess: MNConsumer<List<FeedCard>>)

    val isSpaceFeedStale: Boolean

    val hasFeedNewActivity: Boolean

    val shouldNewActivityBeThrottled: Boolean

    fun checkFeedForNewActivity()

    fun updateRemoteLastSeen(payload: FeedUpdateData)

    val remoteTopFeedIds: List<String>

    fun updateRemoteTopFeedIds(feedInstance: FeedInstance)

    val feedFilters: List<FeedQueryEntry>

    /**
     * True only when at least one filter entry exists; hasFeedSorts applies the same rule to
     * sorts.
     */
    fun hasFeedFilters(): Boolean = feedFilters.isNotEmpty()

    val feedSorts: List<FeedQueryEntry>

    fun hasFeedSorts() = feedSorts.isNotEmpty()

    fun fetchTrackingInfoIfNeeded()

    fun trackDisplayedLatestFeed(feedInstance: FeedInstance)

    fun trackNewActivityBadgeDismissed()

    override fun toOwnableSpaceFeature(): String

    companion object {
        const val MAIN_FEED_LIST_SIZE = 10

        const val ENABLE_FEED_ACTIVITY_LOGS = true
    }

    /**
     * The delegation to Feature.EMPTY supplies position, name, parentId, isEnabled and updateData,
     * while id is overridden with a Feed.Id of -1 because Feature.Id.EMPTY is not a Feed.Id.
     */
    object EMPTY : Feed<Any>, Feature<Any> by Feature.EMPTY {
        override val hasFeedNewActivity: Boolean = false

        override val isSpaceFeedStale: Boolean = false

        override val shouldNewActivityBeThrottled: Boolean = false
        override val id: Id = Id(-1)

        override val feedFilters: List<FeedQueryEntry> = listOf()

        override val feedSorts: List<FeedQueryEntry> = listOf()

        override val defaultFeedSortId: String = String.empty()

        override val defaultFeedSortEntry: FeedQueryEntry = FeedQueryEntry()

        override val remoteTopFeedIds: List<String> = listOf()

        override fun toOwnableSpaceFeature(): String = ""

        override fun checkFeedForNewActivity() {

        }

        /**
         * Calls onSuccess at once with an empty list, without using the handler.
         */
        override fun fetchTopFeedItems(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<List<FeedCard>>
        ) = onSuccess.accept(listOf())

        override fun fetchTrackingInfoIfNeeded() {
            // Do nothing
        }

        override fun updateRemoteLastSeen(payload: FeedUpdateData) {
            // Do nothing
        }

        override fun updateRemoteTopFeedIds(feedInstance: FeedInstance) {
            // Do nothing
        }

        override fun trackDisplayedLatestFeed(feedInstance: FeedInstance) {
            // Do nothing
        }

        override fun trackNewActivityBadgeDismissed() {
            // Do nothing
        }
    }
}
