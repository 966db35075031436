/*
 * Reports when a user starts or stops typing in chat, forwarding a TypingEventData to the consumer
 * once the application is ready.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.presenters.utils.JsonConverter

class ChatTypingEvent(private val handler: MNConsumer<TypingEventData>) : RealtimeEvent()
{
  override fun parseAndProcess(eventName: String, json: String)
  {
    if (!isApplicationReady()) return

    val typingEventData = JsonConverter.deserializeTypingData(json)
    // The typing flag comes from the event name, not the payload: client-user_start_typing sets it
    // true, and client-user_stop_typing sets it false.
    typingEventData.typing = eventName == "client-user_start_typing"
    MNCallback.safeInvoke(handler, typingEventData)
  }

  override fun getEvents() = arrayOf("client-user_start_typing", "client-user_stop_typing")
}
