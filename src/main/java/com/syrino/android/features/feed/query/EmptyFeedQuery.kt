package com.syrino.android.features.feed.query

import com.syrino.android.data.query.PagePaginator

/**
 * A feed with no source; requests for it fail without reaching the server.
 */
class EmptyFeedQuery : FeedQuery(PagePaginator(DEFAULT_PER_PAGE))
{
  override val feedKey: String get() = "feed:empty"
}
