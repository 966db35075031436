/*
 * Reacts to post activity once the application is ready. Each payload is parsed as feed update
 * data first, and the event name then picks the path: a new event post may refresh its space, an
 * update is published as PostUpdatedEvent on the event bus from the given scope, and a removal
 * runs PostRemovalAction on the UI thread. Other names do nothing.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.events.PostUpdatedEvent
import com.syrino.android.features.feed.navigation.FeedNavigator
import com.syrino.android.presenters.utils.JsonConverter
import app.events3.AmbassadorFailureHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import spaceevents.MarkEventsNew
import spaces.fetchSpace

/**
 * Posts
 *
 * Realtime post related activity: posts created, updated or removed.
 */
class PostActivityEvent(
  private val eventBus: Message.Bus<Event>,
  private val scope: CoroutineScope
) : RealtimeEvent()
{
  override fun parseAndProcess(
    eventName: String,
    json: String
  )
  {
    if (!isApplicationReady()) return

    val data = JsonConverter.deserializeFeedUpdateData(json)
    val spaceId = data.spaceId
    val postType = data.postType
    when (eventName)
    {
      "new_post" ->
      {
        // Only posts with status posted and type event go further; other new posts are not acted
        // on here.
        if (data.status == "posted" && postType == "event")
        {
          // The space is fetched, with MarkEventsNew as its handler, only when someone other than
          // the current user created the post and the feed is showing that space.
          if (data.creatorId != User.current().id &&
              FeedNavigator.isFeedInContext(
                spaceId,
                data.spaceType
              )
          )
            OwnableSpace.fetchSpace(MBApplication.mainActivity, spaceId,
              MarkEventsNew,
              AmbassadorFailureHandler(0))
        }
      }
      "update_post" ->
        {
          scope.launch {
            eventBus.send(PostUpdatedEvent(data))
          }
        }
      "remove_post" -> AppUtil.runOnUiThread(PostRemovalAction(data, postType, spaceId))
    }
  }

  override fun getEvents() = arrayOf(
    "new_post",
    "update_post",
    "remove_post"
  )
}
