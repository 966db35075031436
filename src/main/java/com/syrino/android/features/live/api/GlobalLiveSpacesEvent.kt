package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/** A live space of the network went online or offline. */
open class GlobalLiveSpacesEvent : Event
