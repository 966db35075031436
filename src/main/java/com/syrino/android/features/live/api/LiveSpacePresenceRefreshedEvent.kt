package com.syrino.android.features.live.api

/** The participant list of a live space was loaded again. */
object LiveSpacePresenceRefreshedEvent : LiveSpacePresenceEvent
