package com.syrino.android.features.live.api

/** The search term of the participant list changed. */
object LiveSpacePresenceSearchTermUpdatedEvent : LiveSpacePresenceEvent
