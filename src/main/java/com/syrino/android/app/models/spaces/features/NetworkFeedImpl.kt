/*
 * Exposes a network's feed tab as a Feed feature. Id, position and enabled state come from
 * NetworkData.navigationTabs entries whose feature is "feed". Last-seen ids are read from and
 * written to the current User. Top feed ids live in a list that qualifying feed instances
 * overwrite. Both the top-id update and the top-item fetch return early while the data is empty.
 */
package com.syrino.android.app.models.spaces.features

import app.callbacks3.MultiplexedConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.setAll
import com.syrino.android.extensions.toDebugString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class NetworkFeedImpl(data: NetworkData) : BaseFeedImpl<NetworkData>(data) {
    /**
     * Resolved once at construction from the first tab whose feature is "feed"; with no such tab
     * the id is -1.
     */
    override val id: Feed.Id = Feed.Id(data.navigationTabs.firstOrNull { it.feature == "feed" }?.id ?: -1)
    /**
     * The list object is never reassigned; updateRemoteTopFeedIds fills it in place with setAll.
     */
    override val remoteTopFeedIds: MutableList<String> = mutableListOf()

    // Prefer the display name of the tab matching this feature's id
    override val name: MNString
        get() = data.navigationTabs.firstOrNull { it.id == id.value }?.displayName?.toMNString()
            ?: MNString.fromStringRes(R.string.feed_feature)

    override val isEnabled: Boolean
        get() {
            return data.navigationTabs.any { it.feature == "feed" }
        }

    /**
     * Nothing is stored here: each read goes to User.current(), which updateRemoteLastSeen also
     * writes.
     */
    override val remoteLastSeenFeedIds: List<String>
        get() = User.current().lastSeenFeedIds

    override val position: Int
        get() = data.navigationTabs.firstOrNull { it.feature == "feed" }?.position ?: -1

    override fun updateRemoteLastSeen(lastSeenIds: List<String>) {
        User.current().updateLastSeenFeedIDs(lastSeenIds)
    }

    override fun updateRemoteTopFeedIds(feedInstance: FeedInstance) {
        if (data.isEmpty) return
        // Only an instance for which isQueryDefaultSpaceFeed holds against Network.current() may
        // overwrite the stored ids; any other instance leaves them unchanged.
        if (feedInstance.isQueryDefaultSpaceFeed(Network.current())) {
            Timber.d("New remote top feed ids for ${data.name}: ${remoteTopFeedIds.toDebugString()} -> ${feedInstance.topFeedIds.toDebugString()}")
            remoteTopFeedIds.setAll(feedInstance.topFeedIds)
        }
    }

    override fun fetchTopFeedItems(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<List<FeedCard>>
    ) {
        if (data.isEmpty) return
        // Requests the top-feed-id query for Network.current(), converts the result with
        // toFeedCards and passes it to onSuccess through a MultiplexedConsumer; the error consumer
        // is empty, so a failed request calls neither callback.
        NetworkPresenter.getFeed(
            handler,
            SpaceFeedQuery.createForTopFeedIds(Network.current()),
            MNConsumer { feed -> MultiplexedConsumer(this, onSuccess, 1).accept(toFeedCards(feed)) },
            MNConsumer {}
        )
    }

    /**
     * Does nothing for network feeds.
     */
    override fun fetchTrackingInfoIfNeeded() {
    }
}
