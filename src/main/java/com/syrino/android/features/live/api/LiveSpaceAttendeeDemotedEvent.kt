/*
 * Event carrying the id of a live space attendee who was demoted.
 */
package com.syrino.android.features.live.api

data class LiveSpaceAttendeeDemotedEvent(
    val attendeeId: Long
) : LiveSpaceAttendeesEvent
