package com.syrino.android.features.feed.query

import com.syrino.android.data.query.Paginator
import com.syrino.android.features.feed.models.FeedCard
import java.io.Serializable

/**
 * What a feed shows and how far it has been paged; feedKey names the feed's instance and cache.
 */
abstract class FeedQuery(val paginator: Paginator) : Serializable
{
  abstract val feedKey: String

  /** The paging parameters of the next request. */
  val paginatorQueryMap: Map<String, Any>
    get() = paginator.buildQueryMap()

  /** Whether a card that arrives live belongs in this feed. */
  open fun isCardContextual(card: FeedCard): Boolean = false

  companion object
  {
    const val DEFAULT_PER_PAGE = 20
  }
}
