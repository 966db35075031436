package com.syrino.android.features.feed.query

import com.syrino.android.data.query.PagePaginator

/**
 * The posts pinned in one section of a space, such as its welcome posts.
 */
class PinnedFeedQuery private constructor(val spaceId: Long, val pinType: String) : FeedQuery(PagePaginator(DEFAULT_PER_PAGE))
{
  override val feedKey: String get() = "feed:pinned:$spaceId:$pinType"

  companion object
  {
    @JvmStatic
    fun create(spaceId: Long, pinType: String) = PinnedFeedQuery(spaceId, pinType)
  }
}
