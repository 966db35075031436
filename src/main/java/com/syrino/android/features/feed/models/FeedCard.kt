/*
 * Wraps a FeedData record as an observable, serializable card and builds the matching card type
 * from feed, post or search-result data. The companion factories choose a subclass from flags on
 * the data, then call onFeedDataUpdated once if the card is non-empty. Assigning feedData later
 * fires the same hook, but only for non-empty data. The id, position, context space and theme are
 * all computed on each read.
 */
package com.syrino.android.features.feed.models

import androidx.databinding.BaseObservable
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.cards.space.SpaceCard
import java.io.Serializable
import timber.log.Timber

open class FeedCard(feedData: FeedData) : BaseObservable(), Serializable {

    var feedData: FeedData = feedData
        set(value) {
            field = value
            // Empty data is still stored, but the hook is skipped, so subclasses never react to a
            // cleared card.
            if (value.isNotEmpty()) {
                onFeedDataUpdated()
            }
        }

    /**
     * The base does nothing here. Subclasses override it to derive their state from feedData.
     */
    open fun onFeedDataUpdated() {}

    /**
     * This is resolved from the current non-dialog fragment on every read, so it follows
     * navigation rather than the moment the card was built.
     */
    open val contextSpace: OwnableSpace
        get() = SpaceContext.getPrimarySpace(FragmentNavigator.getCurrentFragmentNonDialog())

    open val contextTheme: ThemeData
        get() = contextSpace.theme

    val id: String get() = feedData.id
    val position: Long get() = feedData.position

    fun isEmpty(): Boolean = feedData.isEmpty()
    fun isNotEmpty(): Boolean = feedData.isNotEmpty()

    companion object {
        fun empty(
            feedData: FeedData = FeedData()
        ): FeedCard {
            return FeedCard(feedData)
        }

        fun createFromFeedData(feedData: FeedData): FeedCard {
            val feedCard = when {
                // Post wins over prompt if both flags are set. Any other data gets a base card.
                feedData.isPost -> PostCard.create(feedData)
                feedData.isPrompt -> PromptSetCard.create(feedData)
                else -> empty(feedData)
            }
            // The constructor assigns the field directly without going through the setter, so the
            // factory must fire the hook itself.
            if (feedCard.isNotEmpty()) {
                feedCard.onFeedDataUpdated()
            }
            return feedCard
        }

        fun createFromSearchResultData(searchResultData: SearchResultData): FeedCard {
            return when {
                searchResultData.isPost -> {
                    createFromPostData(searchResultData.post)
                }
                searchResultData.isSolmeBex -> {
                    val feedData: FeedData = FeedData.fromSearchResult(searchResultData)
                    val feedCard = SpaceCard.create(feedData)
                    if (feedCard.isNotEmpty()) {
                        feedCard.onFeedDataUpdated()
                    }
                    return feedCard
                }
                else -> {
                    // Unsupported kinds log a warning and return a base card instead of throwing.
                    Timber.w("Unsupported Search Result Data: $searchResultData")
                    return empty(
                        FeedData.fromSearchResult(searchResultData)
                    )
                }
            }
        }

        fun createFromPostData(postData: PostData): FeedCard {
            return createFromFeedData(FeedData.fromPostData(postData))
        }
    }
}
