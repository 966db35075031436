/*
 * Wraps a listener and a space as a suspend block that a coroutine scope can launch. When it runs,
 * it sends one SpaceUpdatedEvent for that space through the listener's eventBus. The scope
 * argument it receives goes unused.
 */
package app.actions8

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.flexspaces.api.SpaceUpdatedEvent
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import kotlinx.coroutines.CoroutineScope

class SpaceUpdatedSender: suspend (CoroutineScope) -> Unit {

    private val listener: SolmeBexPusherEventListener
    private val space: SolmeBex

    constructor(
        listener: SolmeBexPusherEventListener,
        space: SolmeBex
    ) {
        this.listener = listener
        this.space = space
    }

    // posts a SpaceUpdatedEvent for the space on the listener's message bus
    override suspend fun invoke(scope: CoroutineScope) {
        listener.eventBus.send(SpaceUpdatedEvent(space))
    }
}
