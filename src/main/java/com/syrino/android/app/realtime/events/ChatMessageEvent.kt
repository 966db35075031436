/*
 * Turns new and updated chat message payloads from the realtime channel into ChatMessageData and
 * hands each one to the consumer given at construction.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.presenters.utils.JsonConverter

/**
 * Realtime-pusher-events related to new and updated chat messages.
 */
class ChatMessageEvent(private val handler: MNConsumer<ChatMessageData>) : RealtimeEvent()
{
  override fun parseAndProcess(eventName: String, json: String)
  {
    val message = JsonConverter.deserializeMessageData(json)
    MNCallback.safeInvoke(handler, message)
  }

  /**
   * Both event names share one parser, so parseAndProcess ignores eventName.
   */
  override fun getEvents() = arrayOf("new_message", "updated_message")
}
