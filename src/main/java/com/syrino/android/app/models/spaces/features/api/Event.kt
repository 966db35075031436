/*
 * Declares the event Feature: flags for new and live events, a live-event check that reports
 * through success and error callbacks, and calls that mark or clear the new-events state. EMPTY
 * reports both flags false, does nothing on tracking, marking or clearing, and treats the
 * live-event check as an immediate success.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

interface Event<T> : Feature<T>
{
    val hasNewEvents: Boolean
    val hasLiveEvent: Boolean
    override val id: Id

    fun fetchTrackingInfoIfNeeded()
    /**
     * Completion comes only through onSuccess or onError; bypassThrottle is passed in by the
     * caller on each call.
     */
    fun checkForLiveEvents(bypassThrottle: Boolean, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    fun markNewEvents()
    /**
     * updateRemote lets the caller say whether the clear should go beyond local state.
     */
    fun clearNewEvents(updateRemote: Boolean)
    override fun toOwnableSpaceFeature(): String

    class Id(override val value: Long) : Feature.Id

    object EMPTY : Event<Any>, Feature<Any> by Feature.EMPTY
    {
        override val hasNewEvents = false
        override val hasLiveEvent = false
        override val id = Id(-1)

        override fun refreshParent(
            handler: SubscriptionHandler,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>,
        ) = Feature.EMPTY.refreshParent(handler, onSuccess, onError)

        override fun fetchTrackingInfoIfNeeded() = Unit
        // EMPTY calls onSuccess at once whatever bypassThrottle is and never onError, so a caller
        // waiting on the check still proceeds.
        override fun checkForLiveEvents(bypassThrottle: Boolean, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
            onSuccess.run()
        }

        override fun markNewEvents() = Unit
        override fun clearNewEvents(updateRemote: Boolean) = Unit
        override fun toOwnableSpaceFeature() = ""
    }
}
