/*
 * Signals a confirmed installation by running the supplied action; the payload is never read, so
 * only the event's arrival matters, and it is ignored before the application is ready.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.realtime.RealtimeEvent

/**
 * Realtime-pusher-events related to confirmed installations.
 */
class InstallationEvent(private val handler: MNAction) : RealtimeEvent()
{
  override fun parseAndProcess(eventName: String, json: String)
  {
    if (!isApplicationReady()) return

    MNCallback.safeInvoke(handler)
  }

  override fun getEvents() = arrayOf("confirmed")
}
