/*
 * Holds one space's indicator state and derives two flags from it: whether the top feed ids differ
 * from the last seen ones, and whether the upcoming event is live.
 */
package com.syrino.android.features.indicators.api

import com.syrino.android.data.models.Event
import com.syrino.android.extensions.contentNotEquals

data class Indicators(
    val spaceId: Long,
    val lastSeenFeedIds: List<String> = listOf(),
    val topFeedIds: List<String> = listOf(),
    val upcomingEvent: Event = Event.EMPTY,
    val hasNewEvents: Boolean = false,
    val hasNewCoursework: Boolean = false,
    val unreadMessageCount: Int = 0,
    val hasOnlineLiveSpace: Boolean = false
) {
    /**
     * This is set once at construction and sits outside the constructor, so equals ignores it
     * while copy recomputes it.
     */
    val hasNewFeedItems: Boolean = topFeedIds.contentNotEquals(lastSeenFeedIds)
    val hasLiveEvent: Boolean
        get() = upcomingEvent.isNotEmpty && upcomingEvent.isLive

    companion object {
        const val MAX_INDICATOR_COUNT = 99
    }
}
