/*
 * Event carrying the promoter and the id of a promoted live space attendee.
 */
package com.syrino.android.features.live.api

data class LiveSpaceAttendeePromotedEvent(
    val promoter: String,
    val attendeeId: Long
) : LiveSpaceAttendeesEvent
