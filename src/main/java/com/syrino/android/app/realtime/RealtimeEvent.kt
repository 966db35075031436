/*
 * Base for channel listeners: getEvents names the events to bind, and parseAndProcess receives
 * each event's raw JSON string.
 */
package com.syrino.android.app.realtime

import com.syrino.android.contexts.MBApplication

abstract class RealtimeEvent
{
    abstract fun parseAndProcess(eventName: String, json: String)
    abstract fun getEvents(): Array<String>

    fun isApplicationReady(): Boolean
    {
        return MBApplication.isResumed()
    }
}
