package com.syrino.android.features.network.events

import com.syrino.android.app.events.Event

/**
 * The current network's data changed on the server and should be refreshed.
 */
object NetworkUpdatedEvent : Event
