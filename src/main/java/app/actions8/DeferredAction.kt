/*
 * Runs one of two deferred tasks chosen by kind. Kind 0 launches a UserJoinedSpaceSender coroutine
 * with the event data on the listener's scope. Any other kind passes the element held in a
 * Ref.ObjectRef to an MNConsumer. The first and second fields are cast by kind, so they must match
 * it.
 */
package app.actions8

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.UserJoinedSpaceSender
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.io.Serializable

class DeferredAction(val first: Any,
val second: Any, val kind: Int): MNAction, Serializable {

  override fun runThrows() {
    when(kind) {
      0 -> {
        val listener = first as SolmeBexPusherEventListener
        val eventData = second as UserJoinedSpaceEventData
        // The sender runs later in the listener's scope, and runThrows returns as soon as it is
        // launched.
        listener.scope.launch(block = UserJoinedSpaceSender(listener, eventData))
      }
      else -> {
        deliver(first as MNConsumer<Any?>, second as Ref.ObjectRef<*>)
      }
    }
  }

  // hands the captured asset data to the consumer
  fun deliver(onNext: MNConsumer<Any?>, assetData: Ref.ObjectRef<*>) {
    onNext.accept(assetData.element)
  }
}
