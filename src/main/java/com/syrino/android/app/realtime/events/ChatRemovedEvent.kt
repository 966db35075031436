/*
 * Handles chat message removals: once the application is ready, the payload is parsed into
 * ChatRemovedData and passed to the consumer supplied at construction.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.presenters.utils.JsonConverter

class ChatRemovedEvent(private val handler: MNConsumer<ChatRemovedData>) : RealtimeEvent()
{
  override fun parseAndProcess(eventName: String, json: String)
  {
    // Events that arrive before readiness are dropped here, not held for later.
    if (!isApplicationReady()) return

    val messageRemovedData = JsonConverter.deserializeMessageRemovedData(json)
    MNCallback.safeInvoke(handler, messageRemovedData)
  }

  override fun getEvents() = arrayOf("remove_message")
}
