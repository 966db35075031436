/*
 * Listens for realtime "updated" events and, when one names the network this listener was built
 * for, refreshes that network and then posts NetworkUpdatedEvent on the bus in the given scope.
 * getEvents lists the only event that parseAndProcess acts on, and any other name is ignored.
 */
package com.syrino.android.features.network.presenters.network.pusher.events

import com.syrino.android.features.network.events.NetworkUpdatedEvent
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.data.SpaceUpdatedData
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.deserializeInto
import kotlinx.coroutines.CoroutineScope

class NetworkPusherEventListener(
  val eventBus: Message.Bus<Event>,
  val scope: CoroutineScope,
  private val network: Network
) : RealtimeEvent() {
  override fun getEvents(): Array<String> = arrayOf("updated")

  override fun parseAndProcess(eventName: String, json: String) {
    if (eventName == "updated") {
      val data = deserializeInto<SpaceUpdatedData>(json)

      // Events for another space return here without a refresh. A null payload also returns here
      // unless network.id is itself null.
      if (data?.spaceId != network.id) return

      // Reload the network and let listeners on the bus know it changed
      network.refresh(
        MBApplication.getMainActivity(),
        { eventBus.send(NetworkUpdatedEvent, scope) },
        {}
      )
    }
  }
}
