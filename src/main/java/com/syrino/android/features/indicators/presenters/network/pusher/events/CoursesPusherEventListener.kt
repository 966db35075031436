/*
 * Handles realtime new-coursework events by turning their JSON into NewCourseworkEventData and
 * marking new coursework for the space named in it. getEvents lists the single event name this
 * listener accepts, and parseAndProcess routes a matching payload to onNewCoursework. For the
 * space in context it sets the course flag, starts a supplemental course data fetch whose first
 * callback updates the repository indicator, and sends two local broadcasts. For any other space
 * it only updates the repository indicator.
 */
package com.syrino.android.features.indicators.presenters.network.pusher.events

import android.os.Bundle
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope

class CoursesPusherEventListener(
    private val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val repository: IndicatorsRepository
) : RealtimeEvent() {

    override fun getEvents(): Array<String> = arrayOf(EVENT_NEW_COURSEWORK)

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            // A payload that deserializes to null is dropped without any call, and other event
            // names match no branch and are ignored.
            EVENT_NEW_COURSEWORK -> JsonConverter.deserializeCourseWorkData(json)?.let { data -> onNewCoursework(data) }
        }
    }

    /** A new coursework item in a space: its indicator and, for the space in context, its course data. */
    fun onNewCoursework(data: NewCourseworkEventData) {
        if (SpaceContext.isSpaceInContext(data.spaceId)) {
            // Set before the fetch and broadcasts, so the flag is already true when either runs.
            CourseHelper.setHasNewCoursework(data.spaceId, true)

            // The second callback is empty, so the indicator is updated only through the first
            // callback.
            SolmeBex.get(data.spaceId).courseFeature
                .fetchSupplementalCourseData(
                    MBApplication.getMainActivity(),
                    { repository.updateNewCourseworkIndicator(data.spaceId, true) },
                    { }
                )

            // Both broadcasts carry a bundle holding only the space id.
            BroadcastUtil.sendLocalBroadcast(
                "event:data:coursework_activity", Bundle().withSpaceId(data.spaceId)
            )

            BroadcastUtil.sendLocalBroadcast(
                "event:data:header_activity", Bundle().withSpaceId(data.spaceId)
            )
        }
        else {
            // Spaces not in context get the indicator update alone, with no course flag, fetch or
            // broadcast.
            repository.updateNewCourseworkIndicator(data.spaceId, true)
        }
    }

    companion object {
        private const val EVENT_NEW_COURSEWORK = "new_coursework"
    }
}
