package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

/**
 * A prompt set of advertisements, shown as a horizontal carousel in the feed.
 */
class AdvertisementCard(feedData: FeedData) : PromptSetCard(feedData) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()) = AdvertisementCard(feedData)
    }
}
