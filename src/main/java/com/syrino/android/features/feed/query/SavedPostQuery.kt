package com.syrino.android.features.feed.query

import com.syrino.android.data.query.PagePaginator

/**
 * The posts the signed-in member has saved.
 */
class SavedPostQuery private constructor() : FeedQuery(PagePaginator(DEFAULT_PER_PAGE))
{
  override val feedKey: String get() = generateFeedKey()

  companion object
  {
    @JvmStatic
    fun create() = SavedPostQuery()

    /** The key of the saved-posts feed, known without building a query. */
    @JvmStatic
    fun generateFeedKey(): String = "feed:saved"
  }
}
