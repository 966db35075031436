package com.syrino.android.features.feed.navigation

import com.syrino.android.app.models.spaces.api.Network

/**
 * Decides which live feed updates the app can apply: those of the current network and of its
 * spaces, whose posts the network feed shows.
 */
object FeedNavigator
{
  @JvmStatic
  fun isFeedInContext(spaceId: Long, spaceType: String): Boolean
  {
    if (!Network.hasCurrent()) return false
    if (spaceType == "network" || spaceId == Network.current().id) return spaceId == Network.current().id
    return true
  }
}
