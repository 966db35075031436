package com.syrino.android.features.feed.query

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.features.feed.models.FeedCard

/**
 * The feed of a space, optionally narrowed to a second space, paged by position and shaped by a
 * filter and sort. The network's own feed is the main feed.
 */
class SpaceFeedQuery private constructor(
  val spaceId: Long,
  val secondarySpaceId: Long,
  val filter: SpaceFeedFilter,
  perPage: Int
) : FeedQuery(PositionPaginator(perPage))
{
  val hasSecondarySpace: Boolean get() = secondarySpaceId > -1L

  override val feedKey: String get() = generateFeedKey(spaceId, secondarySpaceId)

  /** A second space narrows the feed through its tag. */
  val filterTagIds: Any?
    get() = if (hasSecondarySpace) secondarySpaceId.toString() else null

  val filterQueryValues: Any?
    get() = filter.filterQueryValue?.takeIf { it.isNotEmpty() }?.joinToString(",")

  val filterQuerySort: Any?
    get() = filter.sortQueryValue?.takeIf { it.isNotBlank() }

  /** Returns true when a filter or a custom sort was cleared. */
  fun clearFiltersAndSorting(): Boolean
  {
    val cleared = filter.hasFilters() || filter.hasSort()
    filter.clearFilters()
    filter.clearCustomSort()
    return cleared
  }

  override fun isCardContextual(card: FeedCard): Boolean
  {
    if (hasSecondarySpace) return false
    return spaceId == Network.current().id || card.feedData.space.id == spaceId
  }

  companion object
  {
    @JvmStatic
    fun generateFeedKey(spaceId: Long = Network.current().id, secondarySpaceId: Long = -1L): String =
      if (secondarySpaceId > -1L) "feed:space:$spaceId:$secondarySpaceId" else "feed:space:$spaceId"

    @JvmStatic
    @JvmOverloads
    fun createByPosition(sortId: String, spaceId: Long, secondarySpaceId: Long = -1L): SpaceFeedQuery =
      SpaceFeedQuery(spaceId, secondarySpaceId, SpaceFeedFilter(sortId), DEFAULT_PER_PAGE)

    /** The feed of the whole network, shown on the Main tab. */
    @JvmStatic
    fun createMainFeedQuery(): SpaceFeedQuery
    {
      val network = Network.current()
      return SpaceFeedQuery(network.id, -1L, SpaceFeedFilter.createDefaultForSpace(network), DEFAULT_PER_PAGE)
    }

    /** One page of the network's feed, read for the ids at its top. */
    @JvmStatic
    fun createForTopFeedIds(network: Network): SpaceFeedQuery =
      SpaceFeedQuery(network.id, -1L, SpaceFeedFilter.createDefaultForSpace(network), DEFAULT_PER_PAGE)
  }
}
