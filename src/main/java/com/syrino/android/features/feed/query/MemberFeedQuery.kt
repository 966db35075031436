/*
 * Describes one member's post feed, paged by position twenty at a time, with its instance and
 * cache keyed by the member id.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.features.feed.models.FeedCard

/**
 * The posts of one member.
 */
class MemberFeedQuery private constructor(val memberId: Long) : FeedQuery(PositionPaginator(DEFAULT_PER_PAGE))
{
  override val feedKey: String get() = "feed:member:$memberId"

  /**
   * A live card belongs here only when its post's creator is this member.
   */
  override fun isCardContextual(card: FeedCard): Boolean = card.feedData.post.creator.id == memberId

  companion object
  {
    @JvmStatic
    fun create(memberId: Long) = MemberFeedQuery(memberId)
  }
}
