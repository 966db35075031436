/*
 * Sends the NetworkUpdatedEvent object through the given pusher listener's event bus; invoke must
 * run in a coroutine.
 */
package app.network.events

import com.syrino.android.features.network.events.NetworkUpdatedEvent
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener

class NetworkUpdatedEventSender(
  private val networkPusherEventListener: NetworkPusherEventListener,
) {
  suspend operator fun invoke() {
    networkPusherEventListener.eventBus.send(
      message = NetworkUpdatedEvent
    )
  }
}
