/*
 * Routes realtime user-activity events by name to the feed, user, notification, conversation,
 * indicator and coursework code. parseAndProcess drops every event while the application is not
 * ready. Otherwise it turns the JSON payload into the data shape that event needs through
 * JsonConverter and passes it on. Names without a branch do nothing. The injected scope runs the
 * asynchronous coursework event send, and the injected repository receives coursework indicator
 * updates. getEvents returns the event names this handler declares.
 */
package com.syrino.android.app.realtime.events

import android.os.Bundle

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.navigation.FeedNavigator
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.JsonConverter

import app.events3.CourseworkEventSender
import app.features.actions.EventAccessors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserActivityEvent(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val repository: IndicatorsRepository,
) : RealtimeEvent() {
    override fun parseAndProcess(
        eventName: String,
        json: String,
    ) {
        // Events that arrive before the application is ready are dropped, not queued.
        if (!isApplicationReady()) return

        when (eventName) {
            "feed_seen" -> {
                // feed_seen and events_seen both parse FeedUpdateData. Only feed_seen goes to the
                // feed model, while events_seen clears new events instead.
                val feedUpdateData = JsonConverter.deserializeFeedUpdateData(json)
                Feed.realtimeFeedUpdate(feedUpdateData, eventName)
            }

            "past_due_subscriptions_updated" -> {
                // Both callbacks are empty, so neither the refresh result nor a failure is acted
                // on here.
                User.current().refresh(
                    {},
                    {},
                )
            }

            "new_persistent_notification", "update_persistent_notification" -> {
                // New and updated notifications take the same add-or-update path. The broadcast
                // comes after the store change, so listeners see the changed notification.
                NotificationManager.addOrUpdateNotification(JsonConverter.deserializeNotificationDataMap(json))
                NotificationManager.broadcastNotificationUpdate()
            }

            "update_conversation_unread_count" -> {
                val chatUnreadCountData = JsonConverter.deserializeNotificationUnreadCountMap(json)
                Conversations.updateFromRealtime(chatUnreadCountData)
                // The conversation data is always updated, but the unread-messages indicator only
                // for conversations whose space type is exactly "SolmeBex".
                if (chatUnreadCountData.spaceType == "SolmeBex") {
                    IndicatorsRepository.updateUnreadMessagesIndicator(
                        chatUnreadCountData.conversationId,
                        chatUnreadCountData.unreadConversationMessageCount
                    )
                }
            }

            "events_seen" -> {
                val feedUpdateData: FeedUpdateData = JsonConverter.deserializeFeedUpdateData(json)
                // New events are cleared only when that space's feed is in context; otherwise this
                // event has no effect.
                if (FeedNavigator.isFeedInContext(feedUpdateData.spaceId, feedUpdateData.spaceType)) {
                    EventAccessors.clearNewEvents(OwnableSpace.get(feedUpdateData.spaceId).eventFeature)
                }
            }

            "toggle_coursework_available" -> {
                val data: FeedUpdateData = JsonConverter.deserializeFeedUpdateData(json)
                // For a space in context, the flag is set, supplemental course data is fetched and
                // two local broadcasts are sent. Any other space only gets its coursework
                // indicator updated.
                if (SpaceContext.isSpaceInContext(data.spaceId)) {
                    CourseHelper.setHasNewCoursework(data.spaceId, data.hasNewCoursework)
                    SolmeBex
                        .get(data.spaceId)
                        .courseFeature
                        .fetchSupplementalCourseData(
                            null,
                            {
                                // The indicator update and the coursework event run only in the
                                // first callback passed to the fetch. The other callback is empty,
                                // so if that path is taken neither happens.
                                repository.updateNewCourseworkIndicator(
                                    data.spaceId,
                                    data.hasNewCoursework
                                )
                                // The send runs in a coroutine on the injected scope, so this
                                // callback does not wait for it.
                                scope.launch { CourseworkEventSender(this@UserActivityEvent, data).send() }
                            },
                            {},
                        )
                    // Both broadcasts are sent as soon as the fetch call returns, not from its
                    // callback.
                    BroadcastUtil.sendLocalBroadcast(
                        "event:data:coursework_activity",
                        Bundle().withSpaceId(data.spaceId)
                    )
                    BroadcastUtil.sendLocalBroadcast(
                        "event:data:header_activity",
                        Bundle().withSpaceId(data.spaceId)
                    )
                } else {
                    repository.updateNewCourseworkIndicator(
                        data.spaceId,
                        data.hasNewCoursework
                    )
                }
            }
        }
    }

    override fun getEvents(): Array<String> =
        arrayOf(
            "feed_seen",
            "events_seen",
            "past_due_subscriptions_updated",
            "new_persistent_notification",
            "toggle_coursework_available",
            "update_persistent_notification",
            "update_conversation_unread_count",
            "enabled_features_updated"
        )
}
