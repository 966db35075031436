/*
 * Keeps one session-wide cache of feed cards by card id and of feed instances by query feed key,
 * and keeps the instances in step with that cache. Storing, removing or refreshing a card pushes
 * the change into instances through dynamicAdd, dynamicRemove and dynamicRefresh. Instances are
 * created lazily, one per feed key, and space feeds are found by matching their space ids.
 * Realtime socket payloads and post commits are routed to the matching cards or instances, which
 * may mark them stale. Every session lifecycle callback empties both maps.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.SessionModel
import com.syrino.android.data.json.FeedQueryEntry
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.feed.navigation.FeedNavigator
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Covers the generic casts below, such as the filtered card list cast to List<PostCard> and the
 * dispatch consumers cast to MNConsumer<Int>.
 */
@Suppress("UNCHECKED_CAST")
object Feed : SessionModel
{
    // Post cards sit under ids of the form "post_<postId>", which is the form hasPostCard and
    // getPostCard build.
    private val cards = mutableMapOf<String?, FeedCard>()
    // Keyed by FeedQuery.feedKey, so two queries with the same key share one instance.
    private val feedInstances = mutableMapOf<String?, FeedInstance>()

    // Never returns null: an unknown id yields FeedCard.empty(), so callers test isNotEmpty
    // instead of checking for null.
    @JvmStatic
    fun get(id: String): FeedCard = cards[id] ?: FeedCard.empty()

    @JvmStatic
    @JvmOverloads
    fun storeCard(card: FeedCard, notifyInstances: Boolean = true)
    {
        // Replaces any card already cached under the same id, and stores the card even when
        // notifyInstances is false.
        cards[card.id] = card
        if (notifyInstances)
        {
            Timber.d("Dynamically Adding Card: ${card.id}")
            // Goes to every registered instance, not only those whose query matches the card.
            feedInstances.values.forEach { it.dynamicAdd(card, false) }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun removeCardByPostId(postId: Long, notifyInstances: Boolean = true)
    {
        // Resolved by scanning cached post cards for postId, so a card stored under any id is
        // found; no match means nothing happens.
        findPostCard(postId)?.let {
            removeCard(it, notifyInstances)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun removeCard(card: FeedCard, notifyInstances: Boolean = true)
    {
        if (notifyInstances)
        {
            Timber.d("Dynamically Removing Card: ${card.id}")
            // Instances are told before the card leaves the map, and only instances that already
            // hold the card id are told.
            findInstancesWithCard(card.id).forEach { it.dynamicRemove(card) }
        }
        cards.remove(card.id)
    }

    @JvmStatic
    @JvmOverloads
    fun removeCard(cardId: String, notifyInstances: Boolean = true)
    {
        // An id that is not cached is ignored.
        cards[cardId]?.let {
            removeCard(it, notifyInstances)
        }
    }

    @JvmStatic
    fun refreshCard(card: FeedCard)
    {
        // Only instances already holding the card are refreshed; the cache itself is not updated
        // with this object.
        findInstancesWithCard(card.id)
                .forEach { it.dynamicRefresh(card)}
    }

    @JvmStatic
    fun getOrCreateFeedInstance(query: FeedQuery): FeedInstance
    {
        val key = query.feedKey
        if (!feedInstances.containsKey(key))
        {
            Timber.d("Creating Feed Instance: ${query.feedKey}")
            feedInstances[key] = FeedInstance(query)
        }

        // The !! holds because the key was inserted just above when it was absent.
        return feedInstances[key]!!
    }

    @JvmStatic
    fun getOrCreateFeedInstanceForSpace(spaceId: Long, secondarySpaceId: Long = -1L): FeedInstance
    {
        // Reuses the first instance matching the space pair, whatever sort its query uses.
        var instance = getFeedInstanceForSpace(spaceId, secondarySpaceId)
        if (instance == null)
        {
            // Built with an empty sort id, unlike the OwnableSpace overload, which uses the
            // space's default feed sort.
            instance = FeedInstance(SpaceFeedQuery.createByPosition(String.empty(), spaceId, secondarySpaceId))
            feedInstances[instance.query.feedKey] = instance
        }

        return instance
    }

    @JvmStatic
    fun getOrCreateFeedInstanceForSpace(space: OwnableSpace, secondarySpaceId: Long = -1L): FeedInstance
    {
        var instance = getFeedInstanceForSpace(space.id, secondarySpaceId)
        if (instance == null)
        {
            instance = FeedInstance(SpaceFeedQuery.createByPosition(space.feedFeature.defaultFeedSortId, space.id, secondarySpaceId))
            feedInstances[instance.query.feedKey] = instance
        }

        return instance
    }

    @JvmStatic
    fun removeFeedInstance(query: FeedQuery)
    {
        // Logs only when an instance was actually registered under the key.
        if (feedInstances.remove(query.feedKey) != null)
            Timber.d("Removed Feed Instance: ${query.feedKey}")
    }

    @JvmStatic
    fun getFeedInstance(feedKey: String): FeedInstance? = feedInstances[feedKey]

    @JvmStatic
    fun getFeedInstanceForSpace(spaceId: Long, secondarySpaceId: Long = -1L): FeedInstance? = findInstancesForSpace(spaceId, secondarySpaceId).firstOrNull()

    @JvmStatic
    fun updateSpaceFeedFilter(spaceId: Long, secondarySpaceId: Long = -1L, filterParams: List<FeedQueryEntry>)
    {
        // Only matching instances whose query is a SpaceFeedQuery change; filters are cleared and
        // replaced, so an empty list leaves the feed unfiltered, and the instance is then marked
        // stale.
        feedInstances.values
                .filter { it.isMatchingSpaceFeed(spaceId, secondarySpaceId) }
                .forEach {
                    (it.query as? SpaceFeedQuery)?.let { spaceFeedQuery ->
                        spaceFeedQuery.filter.clearFilters()

                        if (filterParams.any())
                            filterParams.forEach { filter -> spaceFeedQuery.filter.addFilter(filter) }

                        it.signalCollectionStale()
                    }
                }
    }

    @JvmStatic
    fun hasCard(id: String): Boolean = cards.containsKey(id)

    @JvmStatic
    fun signalAddCardToInstance(feedKey: String, cardId: String)
    {
        val feedCard = get(cardId)
        // An unknown id gives the empty card and is skipped; unlike storeCard, only the one named
        // instance is told.
        if (feedCard.isNotEmpty())
            feedInstances[feedKey]?.dynamicAdd(feedCard, false)
    }

    @JvmStatic
    fun signalRemoveCardFromInstance(feedKey: String, cardId: String)
    {
        val feedCard = get(cardId)
        if (feedCard.isNotEmpty())
            feedInstances[feedKey]?.dynamicRemove(feedCard)
    }

    @JvmStatic
    fun signalRemovePostFromInstance(feedKey: String, postId: Long)
    {
        // A post with no cached card is ignored.
        findPostCard(postId)?.let { feedCard ->
            signalRemoveCardFromInstance(feedKey, feedCard.id)
        }
    }

    @JvmStatic
    fun signalAddPostToInstance(feedKey: String, postId: Long)
    {
        findPostCard(postId)?.let { feedCard ->
            signalAddCardToInstance(feedKey, feedCard.id)
        }
    }

    @JvmStatic
    fun hasFeedInstance(feedKey: String): Boolean = feedInstances.containsKey(feedKey)

    @JvmStatic
    fun hasPostCard(id: Long): Boolean = hasCard("post_$id")

    fun getPostCard(id: Long): PostCard? = cards["post_$id"] as? PostCard

    // Linear scan over all cached cards; returns the first card with that postId.
    fun findPostCard(postId: Long): PostCard? = cards.values.filterIsInstance<PostCard>().find { it.postId == postId }

    // One external video asset can belong to several posts, so every match is returned.
    private fun findPostsWithVideoAsset(assetId: Long): List<PostCard> =
            cards.values.filter { it is PostCard && it.mainVideoExternalAssetId == assetId } as List<PostCard>

    // Marks every instance stale without touching cached cards.
    @JvmStatic
    fun markAllStale() = feedInstances.values.forEach { it.signalCollectionStale() }

    fun findInstancesForSpace(spaceId: Long, secondarySpaceId: Long): List<FeedInstance> =
            feedInstances.values.filter { it.isMatchingSpaceFeed(spaceId, secondarySpaceId) }

    fun findInstancesWithCard(cardId: String): List<FeedInstance> = feedInstances.values.filter { it.hasCard(cardId) }

    fun clearCache()
    {
        cards.clear()
        feedInstances.clear()
    }

    fun createOrSavePost(handler: SubscriptionHandler,
                         draftPost: DraftPost<out PostCard>,
                         onSuccess: MNAction,
                         onError: MNConsumer<CommandError>)
    {
        // Read before commit; only new posts, not edits, mark the space feed stale once the commit
        // succeeds.
        val isEditing = draftPost.isEditing
        // A post without an owning space tag counts against the current network's feed.
        val spaceId = if (draftPost.hasOwningSpaceTag) draftPost.owningSpaceTag.id else Network.current().id

        draftPost.commit(handler, {
            if (!isEditing)
                getFeedInstanceForSpace(spaceId, -1L)?.signalCollectionStale()
            onSuccess.run()
        }, onError)
    }

    // Feed Consumer Functions
    @JvmStatic
    fun prefetchMainFeed(handler: SubscriptionHandler, onComplete: MNAction)
    {
        // When the main feed instance already exists, the call becomes a full refresh instead of a
        // disk read.
        if (feedInstances.containsKey(SpaceFeedQuery.generateFeedKey()))
        {
            Timber.d("Main Feed already fetched. Redirecting to Refresh...")
            refreshMainFeed(handler, onComplete)
        }
        else
        {
            val query = SpaceFeedQuery.createMainFeedQuery()
            val feedInstance = getOrCreateFeedInstance(query)

            Timber.d("Pre-fetching Feed: ${query.feedKey}")
            // A disk cache, when present, is used without a server fetch.
            if (!feedInstance.readFromDisk())
            {
                Timber.d("No cache found. Fetching from Server...")
                // onComplete is passed to the dispatch consumer and also run from the error
                // callback.
                feedInstance.fetchNext(handler, app.handlers2.PairDispatchConsumer(feedInstance, onComplete, 1) as MNConsumer<Int>, { onComplete.run() })
            }
            else
            {
                Timber.d("Fetched ${feedInstance.count} from disk")
                onComplete.run()
            }
        }
    }

    @JvmStatic
    fun refreshMainFeed(handler: SubscriptionHandler, onComplete: MNAction)
    {
        Timber.d("Force Refreshing the Main Feed...")
        val mainFeedInstance = getOrCreateFeedInstance(SpaceFeedQuery.createMainFeedQuery())
        // Loaded contents are discarded before the first page is fetched again.
        mainFeedInstance.clear()
        mainFeedInstance.fetchNext(handler, app.handlers2.PairDispatchConsumer(mainFeedInstance, onComplete, 1) as MNConsumer<Int>, { onComplete.run() })
    }

    //region RealTime Socket Update Actions
    @JvmStatic
    fun realtimeFeedUpdate(payload: FeedUpdateData, event: String)
    {
        // Events for spaces not in the current feed context are dropped.
        if (!FeedNavigator.isFeedInContext(payload.spaceId, payload.spaceType))
            return

        when (event)
        {
            "feed_update" ->
            {
                // Other spaces get their indicator checked; the current network's feed is checked
                // for every feed_update.
                if (payload.spaceId != Network.current().id)
                    IndicatorsRepository.checkFeedForNewActivity(payload.spaceId)

                Network.current().feedFeature.checkFeedForNewActivity()
            }
            "feed_seen" ->
            {
                // The space is loaded first and the indicator is checked only on success; failure
                // is only logged. Event names other than these two do nothing.
                OwnableSpace.getSpaceById(MBApplication.getMainActivity(), payload.spaceId,
                                          { IndicatorsRepository.checkFeedForNewActivity(payload.spaceId) },
                                          { Timber.w("Unable to load space ${payload.spaceId}") })
            }
        }
    }

    fun realtimePostUpdate(payload: VideoTranscodingFinishedData)
    {
        // Card mutation is posted to the UI thread.
        AppUtil.runOnUiThread {
            findPostCard(payload.postId)?.apply { updateFromRealtime(payload) }
        }
    }

    fun realtimeAssetUpdate(payload: VideoThumbnailCapturedData)
    {
        AppUtil.runOnUiThread {
            findPostsWithVideoAsset(payload.externalAssetId)
                .forEach { it.updateFromRealtime(payload) }
        }
    }
    //endregion

    //region Dynamic Card Actions
    fun refreshPostCard(
        postId: Long,
        eventInstanceIndex: String,
        onSuccess: MNConsumer<PostCard>,
        onError: MNConsumer<CommandError>,
        handler: SubscriptionHandler = FragmentNavigator.getSubscriptionHandler()
    )
    {
        Timber.d("Refreshing (or fetching) postId $postId. (Optional Event Instance: '$eventInstanceIndex')")
        // Every card found here is a PostCard, so EventCard is tested first; with the checks
        // reversed, event cards would take the plain post path.
        val postCard = cards.values.find { it is PostCard && it.postId == postId }
        
        // this will go to the event endpoint
        if (postCard is EventCard)
        {
            postCard.event.fetchInstance(
                handler,
                if (eventInstanceIndex.isBlank()) postCard.event.instanceIndex else eventInstanceIndex,
                { onSuccess.accept(postCard) },
                onError
            )

            return
        }
        
        // this will go to the post endpoint
        if (postCard is PostCard)
        {
            postCard.refresh(handler, { onSuccess.accept(postCard) }, onError)

            return
        }

        // With no cached card, a non-blank index goes to the event instance endpoint and otherwise
        // to the post endpoint; the resulting PostCard is passed on but not stored in the cache.
        if (!eventInstanceIndex.isBlank())
        {
            NetworkPresenter.getEventInstance(
                handler,
                postId,
                eventInstanceIndex,
                { card -> onSuccess.accept(PostCard.create(card)) },
                onError
            )

            return
        }

        // this is the fallback
        NetworkPresenter.getPost(handler, postId, { card -> onSuccess.accept(PostCard.create(card)) }, onError)
    }
    //endregion

    override fun onSessionInitialize()
    {
        // Each of the three session callbacks drops both maps, so no cards or instances survive
        // across sessions.
        clearCache()
    }

    override fun onSessionTerminate()
    {
        clearCache()
    }

    override fun onSessionShutdown()
    {
        clearCache()
    }
}
