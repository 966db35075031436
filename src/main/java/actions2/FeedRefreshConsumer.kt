/*
 * Reacts to a created post by resetting filtered space feeds so they go stale, and inserts the
 * post as a feed card only when no feed was reset. onSuccess runs last on every path that does not
 * throw.
 */
package actions2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.SpaceFeedQuery
import java.io.Serializable

/**
 * Clears filters and sorting of the space feeds of the current network and of [spaceId];
 * stores the new post as a card if none of those feeds was cleared.
 */
class FeedRefreshConsumer(
    val refreshFeeds: Boolean,
    val spaceId: Long,
    val onSuccess: MNAction,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(it: Any?) {
        val result = it as PostData
        // With refreshFeeds true no feed is touched and only onSuccess runs.
        if (!refreshFeeds) {
            val feedInstances = Feed.findInstancesForSpace(Network.current().id, -1L)
            val feedIterator = feedInstances.iterator()
            var refreshed = false
            while (feedIterator.hasNext()) {
                val next = feedIterator.next()
                val query = next.query
                val feedQuery = query as? SpaceFeedQuery
                // Only a query whose clearFiltersAndSorting returns true marks its instance stale
                // and counts as refreshed.
                if (feedQuery != null && feedQuery.clearFiltersAndSorting()) {
                    next.signalCollectionStale()
                    refreshed = true
                }
            }

            // When spaceId equals the current network id, those instances were already scanned
            // above, so the second pass is skipped.
            if (spaceId != Network.current().id) {
                for (nextInstance in Feed.findInstancesForSpace(spaceId, -1L)) {
                    val nextQuery = nextInstance.query as? SpaceFeedQuery
                    if (nextQuery != null && nextQuery.clearFiltersAndSorting()) {
                        nextInstance.signalCollectionStale()
                        refreshed = true
                    }
                }
            }

            // Example: if no query changed, refreshed stays false and the post is stored as a new
            // card; a single change in either pass skips the store.
            if (!refreshed) {
                Feed.storeCard(FeedCard.createFromPostData(result), true)
            }
        }

        onSuccess.run()
    }
}
