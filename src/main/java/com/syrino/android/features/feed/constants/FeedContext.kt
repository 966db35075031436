package com.syrino.android.features.feed.constants

/**
 * Where feed cards are shown, as FeedScreenHost.hostContext reports it: -1 outside any feed, 0 for
 * the network's main feed, 1 to 9 for other feeds, 10 and above for a post's own detail screens.
 */
object FeedContext
{
  const val NONE = -1
  const val MAIN_FEED = 0
  const val FEED = 1
  const val DETAIL = 10

  /** Whether the cards are shown on a post's own detail screen. */
  @JvmStatic
  fun isDetailMode(feedContext: Int): Boolean = feedContext >= DETAIL

  /** Whether the context is a feed or a detail screen, as opposed to none. */
  @JvmStatic
  fun isValidContext(feedContext: Int): Boolean = feedContext >= MAIN_FEED
}
