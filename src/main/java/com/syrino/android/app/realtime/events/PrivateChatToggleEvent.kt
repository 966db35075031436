/*
 * Keeps private chat settings in step with realtime updates. Each of the three event names parses
 * the same payload type, applies one setting to the network or the current user, and then
 * publishes a matching PrivateChatEvent on the event bus. Publishing goes through sendEvent, which
 * launches a coroutine in the given scope, so the local model is changed before subscribers
 * receive the event. Nothing runs before the application is ready.
 */
package com.syrino.android.app.realtime.events

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleIndividualPrivateChatControlEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Realtime-pusher-events related to toggling private chat for the network and its members.
 */
class PrivateChatToggleEvent(
  private val eventBus: Message.Bus<Event>,
  private val scope: CoroutineScope,
  private val network: Network,
  private val user: User
) : RealtimeEvent()
{
  override fun parseAndProcess(eventName: String, json: String)
  {
    if (!isApplicationReady()) return

    when (eventName)
    {
      "update_network_private_chat" -> {
        val data = JsonConverter.deserializePrivateChatUpdatedData(json)
        network.togglePrivateChat(data.privateChat)
        sendEvent(TogglePrivateChatEvent(data.privateChat))
      }

      "update_members_private_chat_control" -> {
        val data = JsonConverter.deserializePrivateChatUpdatedData(json)
        network.toggleIndividualPrivateChatControl(data.individualPrivateChatControl)
        sendEvent(ToggleIndividualPrivateChatControlEvent(data.individualPrivateChatControl))
      }

      "update_member_private_chat" -> {
        val data = JsonConverter.deserializePrivateChatUpdatedData(json)
        // The local user changes only when the payload's userId matches, yet
        // ToggleMemberPrivateChatEvent is published for any userId.
        if (user.id == data.userId)
          user.togglePrivateChat(data.privateChat)

        sendEvent(ToggleMemberPrivateChatEvent(data.privateChat, data.userId))
      }
    }
  }

  private fun sendEvent(event: PrivateChatEvent)
  {
    // launch returns at once, so parseAndProcess never waits for the send to finish.
    scope.launch {
      eventBus.send(event)
    }
  }

  override fun getEvents() =
    arrayOf("update_network_private_chat",
      "update_members_private_chat_control",
      "update_member_private_chat")
}
