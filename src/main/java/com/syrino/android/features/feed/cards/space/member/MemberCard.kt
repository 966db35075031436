package com.syrino.android.features.feed.cards.space.member

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.space.SpaceCard

/**
 * A feed card for a space the member belongs to.
 */
class MemberCard(feedData: FeedData) : SpaceCard(feedData)
