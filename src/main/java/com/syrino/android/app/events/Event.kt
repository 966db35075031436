package com.syrino.android.app.events

import com.syrino.android.app.messages.Message

/**
 * Something that happened in the app, carried on the EventBus to whoever listens.
 */
interface Event : Message
