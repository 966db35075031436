package com.syrino.android.app.realtime

/**
 * A client event that the app sends on a private or presence channel.
 */
abstract class RealtimeTrigger(val eventName: String)
{
    abstract fun serializePayload(): String
}
