/*
 * A suspend function object that, when invoked with a coroutine scope, builds a
 * NetworkUpdatedEventSender for the listener and invokes it once per call.
 */
package app.pusher

import app.network.events.NetworkUpdatedEventSender
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Tells the listener's event bus that its network was updated. */
class NetworkPusherJob(
    private val listener: NetworkPusherEventListener,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new sender is built on every invocation, so each call sends afresh.
        NetworkUpdatedEventSender(listener)()
    }
}
