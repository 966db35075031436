package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.setAll
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Feed feature of a flex space, present when the space has a "feed" tab. The ids last seen at the
 * top of the feed are kept for this session, to tell whether the feed has new activity.
 */
class SolmeBexFeedImpl(data: SolmeBexData) : BaseFeedImpl<SolmeBexData>(data)
{
    override val id: Feed.Id = Feed.Id(data.navigationTabs.firstOrNull { it.feature == FEATURE }?.id ?: -1)

    override val remoteTopFeedIds: MutableList<String> = mutableListOf()

    private val lastSeenFeedIds: MutableList<String> = mutableListOf()

    override val name: MNString
        get() = data.navigationTabs.firstOrNull { it.feature == FEATURE }?.displayName?.toMNString()
            ?: MNString.fromStringRes(R.string.feed_feature)

    override val isEnabled: Boolean
        get() = data.navigationTabs.any { it.feature == FEATURE }

    override val position: Int
        get() = data.navigationTabs.firstOrNull { it.feature == FEATURE }?.position ?: -1

    override val remoteLastSeenFeedIds: List<String>
        get() = lastSeenFeedIds

    override fun updateRemoteLastSeen(lastSeenIds: List<String>)
    {
        lastSeenFeedIds.setAll(lastSeenIds)
    }

    override fun updateRemoteTopFeedIds(feedInstance: FeedInstance)
    {
        if (data.isEmpty) return
        if (feedInstance.isQueryDefaultSpaceFeed(OwnableSpace.get(parentId))) remoteTopFeedIds.setAll(feedInstance.topFeedIds)
    }

    override fun fetchTopFeedItems(handler: SubscriptionHandler, onSuccess: MNConsumer<List<FeedCard>>)
    {
        if (data.isEmpty) return
        NetworkPresenter.getFeed(
            handler,
            SpaceFeedQuery.createByPosition(defaultFeedSortId, parentId),
            MNConsumer { feed -> onSuccess.accept(toFeedCards(feed)) },
            MNConsumer {}
        )
    }

    override fun fetchTrackingInfoIfNeeded()
    {
    }

    companion object
    {
        private const val FEATURE = "feed"
    }
}

/** The cards of a fetched feed page, without the entries that could not be read. */
internal fun toFeedCards(feed: List<FeedCard?>?): List<FeedCard> = feed.orEmpty().filterNotNull()
