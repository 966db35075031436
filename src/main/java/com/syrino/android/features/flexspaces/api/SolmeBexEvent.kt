package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.events.Event

/** Events about flex spaces and their collections. */
interface SolmeBexEvent : Event
