package com.syrino.android.features.flexspaces.presenters.network.pusher.events

import com.syrino.android.features.flexspaces.api.UserJoinedSpaceEvent
import com.syrino.android.features.flexspaces.data.pusher.UserJoinedSpaceEventData
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend block for launch that announces that the user joined the event's space.
 */
class UserJoinedSpaceSender(
    private val listener: SolmeBexPusherEventListener,
    private val eventData: UserJoinedSpaceEventData,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        listener.eventBus.send(UserJoinedSpaceEvent(eventData.spaceId))
    }
}
