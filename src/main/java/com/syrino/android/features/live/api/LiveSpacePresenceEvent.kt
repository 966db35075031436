/*
 * Common type for live space presence events, such as refreshes and search-term changes.
 */
package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

interface LiveSpacePresenceEvent : Event
