package com.syrino.android.features.feed.query

import com.syrino.android.data.query.PagePaginator

/**
 * The posts the signed-in member has saved.
 */
class SavedPostQuery private constructor() : FeedQuery(PagePaginator(DEFAULT_PER_PAGE))
{
  override val feedKey: String get() = "feed:saved"

  companion object
  {
    @JvmStatic
    fun create() = SavedPostQuery()
  }
}
