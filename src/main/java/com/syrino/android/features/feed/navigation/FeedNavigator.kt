package com.syrino.android.features.feed.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.feed.models.Feed

/**
 * Decides which live feed updates the app can apply: only those for the current network or for a
 * space whose feed is loaded.
 */
object FeedNavigator
{
  @JvmStatic
  fun isFeedInContext(spaceId: Long, spaceType: String): Boolean
  {
    if (!Network.hasCurrent()) return false
    if (spaceType == "network" || spaceId == Network.current().id) return spaceId == Network.current().id
    return Feed.getFeedInstanceForSpace(spaceId) != null
  }
}
