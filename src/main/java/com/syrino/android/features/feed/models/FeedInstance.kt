/*
 * FeedInstance keeps the ordered card ids of one feed query, while the cards themselves live in
 * the Feed store and are looked up by id on every read. fetchNext moves the query's paginator on
 * from the current contents, asks NetworkPresenter for a page, appends the ids and updates
 * hasNext. dynamicAdd, dynamicRefresh and dynamicRemove change the list on the UI thread and
 * report positions to the attached change listener. Cards staged with setPendingIdCards replace
 * the list only when commitPendingCards runs. saveToDisk and readFromDisk carry the list through
 * shared preferences as JSON.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.LegacyDynamicIndexablePageableModel
import com.syrino.android.data.contracts.LegacyDynamicIndexablePageableModel.ChangeListener
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.feed.models.json.FeedCacheData
import com.syrino.android.features.feed.query.EmptyFeedQuery
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.live.components.cards.LiveSpacePreviewGalleryCard
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class FeedInstance(val query: FeedQuery)
    : LegacyDynamicIndexablePageableModel<FeedCard>
{
    /**
     * Ordered ids of the shown cards; getItem, the iterator and the size all read this list, so a
     * card exists in the feed only while its id is here.
     */
    private val idList = mutableListOf<String>()
    /**
     * Cards staged for a later commitPendingCards; clear() leaves them in place.
     */
    private val pendingCards = mutableListOf<FeedCard>()
    // Counts clears, so a page asked for before the last clear is not added to the emptied list.
    private var clearCount = 0

    private var dynamicChangeListener: ChangeListener<FeedCard>? = null
    private var onAfterDynamicAdd: MNAction? = null
    private var onAfterDynamicRemove: MNAction? = null

    /**
     * Gets whether the paginator is on its first page and the size of the page that just arrived,
     * and runs on the UI thread after each successful fetch.
     */
    @JvmField
    var onAfterFetch: MNBiConsumer<Boolean, Int>? = null
    override val loadStrategy: Int = 2
    /**
     * Turns false once a page comes back empty, and clear() sets it back to true.
     */
    override var hasNext: Boolean = true
        private set
    /**
     * Paging only runs forward; fetchPrevious always reports an error.
     */
    override val hasPrevious: Boolean
        get() = false

    val hasPendingCards: Boolean
        get() = pendingCards.isNotEmpty()

    /**
     * Gives the first ids up to the cap from AppConfig, or all of them when the list is shorter.
     */
    val topFeedIds: List<String>
        get() = idList.take(AppConfig.getLastSeenFeedIdsCap())

    fun hasCard(id: String) : Boolean
    {
        return id in idList
    }

    /**
     * A secondarySpaceId of -1 stands for "no secondary space". For a query on space 5 with no
     * secondary, (5) matches and (5, 7) does not; with secondary 7, (5, 7) matches and (5) does
     * not.
     */
    fun isMatchingSpaceFeed(spaceId: Long, secondarySpaceId: Long = -1) : Boolean
    {
        val me = query
        if (me is SpaceFeedQuery)
        {
            val spaceIdMatches = me.spaceId == spaceId
            val secondarySpaceIdMatches = (!me.hasSecondarySpace && secondarySpaceId == -1L)
                    || (me.hasSecondarySpace && me.secondarySpaceId == secondarySpaceId)

            return spaceIdMatches && secondarySpaceIdMatches
        }
        return false
    }

    /**
     * Resetting the paginator makes the next fetchNext ask for the first page again; the change
     * listener is not told of the emptied list.
     */
    override fun clear()
    {
        idList.clear()
        clearCount++

        query.paginator.reset()
        hasNext = true
    }

    /**
     * The list is emptied first, then the pending cards are added from last to first. Each one
     * goes to the top, so [A, B, C] ends as A, B, C, and a gallery card already at the top stays
     * first. Ids already in the list are skipped by dynamicAdd.
     */
    fun commitPendingCards()
    {
        clear()

        if (pendingCards.isNotEmpty())
        {
            for (i in pendingCards.indices.reversed())
            {
                val pendingCard = pendingCards[i]
                Feed.storeCard(pendingCard, false)
                dynamicAdd(pendingCard, force = true)
            }
        }
        pendingCards.clear()
    }

    /**
     * Reads only the first card. For a Network it picks the prompt whose parent tag is that
     * network; for any other space it picks the first prompt. It returns -1 when there is no
     * gallery card, no prompt, or no match.
     */
    fun getLiveSpaceId(space: OwnableSpace): Long
    {
        return if (idList.isNotEmpty())
        {
            val card = Feed.get(idList.first())
            val galleryCard = card as? LiveSpacePreviewGalleryCard

            if (galleryCard != null && galleryCard.promptCards.isNotEmpty())
            {
                if (space is Network)
                {
                    val liveSpaceCard = galleryCard.promptCards
                        .firstOrNull { it.parentTag.id == space.id }

                    liveSpaceCard?.spaceId ?: -1
                }
                else
                    galleryCard.promptCards[0].spaceId
            }
            else -1
        }
        else -1
    }

    fun isQueryDefaultSpaceFeed(space: Space): Boolean
    {
        return isQueryDefaultSpaceFeed(space.id)
    }

    fun isQueryDefaultSpaceFeed(space: OwnableSpace): Boolean
    {
        return isQueryDefaultSpaceFeed(space.id)
    }

    private fun isQueryDefaultSpaceFeed(spaceId: Long): Boolean
    {
        // True only for a space feed on this space with no secondary space and a default filter.
        val defaultFeed = query is SpaceFeedQuery &&
            isMatchingSpaceFeed(spaceId, -1) &&
            (query as SpaceFeedQuery).filter.isDefault

        (if (query is SpaceFeedQuery)
            "Space: ${spaceId}, Secondary Space: ${query.secondarySpaceId}, isDefault: ${query.filter.isDefault}"
        else
            query.simpleName()
        ).also {
            Timber.d("isQueryDefaultSpaceFeed($spaceId, ${-1L}): $it = $defaultFeed")
        }

        return defaultFeed
    }

    override fun attachDynamicChangeListener(listener: ChangeListener<FeedCard>?)
    {
        Timber.d("Attaching Dynamic Change Listener...")
        this.dynamicChangeListener = listener
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        // A PositionPaginator gets the position of the last loaded card, or -1 when empty. A
        // PagePaginator starts over when empty and then steps forward. Any other paginator is only
        // logged, and the request still goes out with it unchanged.
        when (val paginator = query.paginator)
        {
            // Update the paginator with the position of the last item
            is PositionPaginator ->
            {
                val itemPosition = if (count == 0)
                {
                    -1L
                }
                else
                {
                    getItem(idList.lastIndex).feedData.position
                }
                paginator.next(itemPosition)
            }

            is PagePaginator ->
            {
                if (count == 0) paginator.reset()
                paginator.next()
            }

            else ->
            {
                Timber.w("Unsupported Paginator: ${paginator::class.java.name} (Feed: ${query.feedKey})")
            }
        }

        // Taken before the request so the callback can tell whether clear() ran while the request
        // was in flight.
        val askedAfterClear = clearCount
        NetworkPresenter.getFeed(
            handler,
            query,
            { feedCards ->
                // A page asked for before a clear ends its fetch empty; the emptied list then asks
                // for its first page again.
                if (askedAfterClear != clearCount)
                {
                    onSuccess.accept(0)
                    return@getFeed
                }
                // Store consumed cards in the card cache
                feedCards.filterNotNull().forEach { feedCard ->
                    Feed.storeCard(feedCard, false)
                    idList.add(feedCard.id)
                }

                // The space's top feed ids are refreshed only after the first page of a feed with
                // no secondary space.
                if (query is SpaceFeedQuery && query.paginator.isFirstPage && !query.hasSecondarySpace)
                {
                    OwnableSpace.get(query.spaceId).feedFeature.updateRemoteTopFeedIds(this)
                }

                // The size passed on counts null entries, even though those are never added.
                hasNext = feedCards.isNotEmpty()
                onSuccess.accept(feedCards.size)
                AppUtil.runOnUiThread {
                    onAfterFetch?.accept(query.paginator.isFirstPage, feedCards.size)
                }
            },
            { error -> onError.accept(error) }
        )
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        // Any caller of fetchPrevious gets a bad-application-state error.
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    /**
     * The index must be within idList; the card comes from the Feed store by its id.
     */
    override fun getItem(index: Int): FeedCard = Feed.get(idList[index])

    override val count: Int
        get() = idList.size

    /**
     * Matches by id, not by object identity, and returns the first match or -1.
     */
    override fun getItemPosition(item: FeedCard): Int
    {
        idList.forEachIndexed { i, id ->
            if (item.id == id) return i
        }
        return -1
    }

    /**
     * Replaces the whole staged set; the list's contents are copied, so later changes to the
     * argument do not reach here.
     */
    fun setPendingIdCards(pendingCards: List<FeedCard>)
    {
        this.pendingCards.clear()
        this.pendingCards.addAll(pendingCards)
    }

    fun setOnAfterDynamicAddListener(listener: MNAction)
    {
        this.onAfterDynamicAdd = listener
    }

    fun setOnAfterDynamicRemoveListener(listener: MNAction)
    {
        this.onAfterDynamicRemove = listener
    }

    fun setOnAfterFetchListener(listener: MNBiConsumer<Boolean, Int>)
    {
        this.onAfterFetch = listener
    }

    /**
     * Unless force is set, a card is added only when the query counts it as contextual. An id
     * already present is never added twice.
     */
    override fun dynamicAdd(item: FeedCard, force: Boolean)
    {
        AppUtil.runOnUiThread {
            if (!idList.contains(item.id) && ((force || query.isCardContextual(item))))
            {
                Timber.d("Dynamically Adding Card: ${item.id} to Feed: ${query.feedKey}")
                // A live preview gallery at the top stays there: with [gallery, X], a new card
                // goes to index 1; otherwise it goes to index 0.
                val position = (count > 0 && getItem(0) is LiveSpacePreviewGalleryCard).iff(1, 0)
                idList.add(position, item.id)
                dynamicChangeListener?.onItemAdded(item, position)
                onAfterDynamicAdd?.run()
            }
        }
    }

    /**
     * The list stays as it is; only the listener is told to redraw that position.
     */
    override fun dynamicRefresh(item: FeedCard)
    {
        AppUtil.runOnUiThread {
            val position = getItemPosition(item)
            if (position > -1)
            {
                Timber.d("Dynamically Refreshing Card: ${item.id} in Feed: ${query.feedKey}")
                dynamicChangeListener?.onItemRefresh(position)
            }
        }
    }

    /**
     * The id is removed and the listener is notified with the index it had before removal.
     */
    override fun dynamicRemove(item: FeedCard)
    {
        AppUtil.runOnUiThread {
            val position = getItemPosition(item)
            if (position > -1)
            {
                Timber.d("Dynamically Removing Card: ${item.id} from Feed: ${query.feedKey}")
                idList.removeAt(position)
                dynamicChangeListener?.onItemRemoved(position)
                onAfterDynamicRemove?.run()
            }
        }
    }

    override fun signalCollectionStale()
    {
        AppUtil.runOnUiThread {
            Timber.d("Collection Marked Stale in Feed: ${query.feedKey}")
            dynamicChangeListener?.onCollectionStale()
        }
    }

    /**
     * Reads idList as it is at each step, so a change made during iteration shows up in it.
     */
    override fun iterator(): Iterator<FeedCard> = object : Iterator<FeedCard>
    {
        var index = 0

        override fun hasNext(): Boolean = index < idList.size
        override fun next(): FeedCard = Feed.get(idList[index++])
    }

    /**
     * An empty feed writes nothing, so any earlier saved copy stays in shared preferences.
     */
    fun saveToDisk()
    {
        if (count > 0)
        {
            Timber.d("Saving Feed Instance \"${query.feedKey}\" to disk...")
            val feedCacheKey = SharedPrefsConfig.buildFeedCacheKey(query.feedKey)
            val feedCacheData = FeedCacheData.from(this)
            val json = JsonConverter.serializeFeedCache(feedCacheData)
            SharedPrefUtil.putString(feedCacheKey, json)
        }
    }

    /**
     * Returns true only when cards were restored; a missing, empty or stale entry leaves the
     * current list as it was.
     */
    fun readFromDisk(): Boolean
    {
        Timber.d("Reading Feed Instance \"${query.feedKey}\" from disk...")
        val feedCacheKey = SharedPrefsConfig.buildFeedCacheKey(query.feedKey)
        return if (SharedPrefUtil.contains(feedCacheKey))
        {
            val json = SharedPrefUtil.getString(feedCacheKey)
            val feedCacheData = JsonConverter.deserializeFeedCache(json)
            if (feedCacheData.feedList.isEmpty() || feedCacheData.isStale)
            {
                Timber.d("Feed was either too old or empty.")
                false
            }
            else
            {
                // This clear also bumps clearCount, so a fetch still in flight finishes empty
                // instead of appending to the restored cards, and the paginator starts over.
                clear()
                Timber.d("Restoring ${feedCacheData.feedList.size} feed cards from disk...")
                feedCacheData.feedList.forEach { feedData ->
                    val feedCard = FeedCard.createFromFeedData(feedData)
                    Feed.storeCard(feedCard, false)
                    idList.add(feedCard.id)
                }
                true
            }
        }
        else
        {
            Timber.d("Feed Instance was not found on disk.")
            false
        }
    }

    /**
     * A gallery with one prompt or fewer is removed as a whole card; otherwise only the matching
     * prompt is dropped. Pending cards are changed directly, without going through the UI thread.
     */
    fun removeLiveSpacePreview(liveSpaceCardId: Long)
    {
        if (idList.isNotEmpty())
        {
            val card = Feed.get(idList.first())
            val galleryCard = card as? LiveSpacePreviewGalleryCard
            if (galleryCard != null)
            {
                if (galleryCard.promptCards.size <= 1)
                {
                    dynamicRemove(galleryCard)
                }
                else
                {
                    AppUtil.runOnUiThread {
                        galleryCard.dynamicRemovePrompt(liveSpaceCardId)
                        onAfterDynamicRemove?.run()
                    }
                }
            }
        }

        if (hasPendingCards)
        {
            val pendingCard = pendingCards.firstOrNull { it is LiveSpacePreviewGalleryCard }
            val galleryCard = pendingCard as? LiveSpacePreviewGalleryCard
            if (galleryCard != null)
            {
                if (galleryCard.promptCards.size <= 1)
                {
                    pendingCards.remove(galleryCard)
                }
                else
                {
                    galleryCard.dynamicRemovePrompt(liveSpaceCardId)
                }
            }
        }
    }

    companion object
    {
        // Backed by an EmptyFeedQuery.
        fun empty() = FeedInstance(EmptyFeedQuery())

        /** Stores a fetched page of cards in the instance; an empty page ends paging. */
        @JvmStatic
        fun onFeedPageLoaded(instance: FeedInstance, onSuccess: MNConsumer<Int>, feedCards: List<FeedCard?>)
        {
            // Follows the same steps as the success path of fetchNext but without the clear-count
            // check, so a page always goes into the current list.
            instance.apply {
                feedCards.filterNotNull().forEach { feedCard ->
                    Feed.storeCard(feedCard, false)
                    idList.add(feedCard.id)
                }
                if (query is SpaceFeedQuery && query.paginator.isFirstPage && !query.hasSecondarySpace)
                {
                    OwnableSpace.get(query.spaceId).feedFeature.updateRemoteTopFeedIds(this)
                }
                hasNext = feedCards.isNotEmpty()
                onSuccess.accept(feedCards.size)
                AppUtil.runOnUiThread {
                    onAfterFetch?.accept(query.paginator.isFirstPage, feedCards.size)
                }
            }
        }
    }
}
