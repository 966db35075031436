/*
 * Parses feed_update payloads into feed update data and passes them, with the event name, to the
 * shared Feed model, skipping any event received before the application is ready.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Realtime events related to cards displaying on the Feed.
 */
class FeedActivityEvent : RealtimeEvent()
{
  override fun parseAndProcess(eventName: String, json: String)
  {
    if (!isApplicationReady()) return

    val data = JsonConverter.deserializeFeedUpdateData(json)
    Feed.realtimeFeedUpdate(data, eventName)
  }

  override fun getEvents() = arrayOf("feed_update")
}
