package com.syrino.android.app.events

import com.syrino.android.app.messages.BaseMessageBus

/**
 * The app-wide bus of events; the application holds the single instance.
 */
class EventBus : BaseMessageBus<Event>()
