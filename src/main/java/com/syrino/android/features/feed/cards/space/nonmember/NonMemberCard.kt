package com.syrino.android.features.feed.cards.space.nonmember

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.space.SpaceCard

/**
 * A feed card suggesting a space the member has not joined.
 */
class NonMemberCard(feedData: FeedData) : SpaceCard(feedData)
