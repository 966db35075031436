package app.events3

import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.feed.models.Feed

/** A "feed_seen" update from the user's activity channel: the feeds take the new seen state. */
fun handleFeedUpdate(event: UserActivityEvent, feedUpdate: FeedUpdateData) = Feed.realtimeFeedUpdate(feedUpdate, "feed_seen")
