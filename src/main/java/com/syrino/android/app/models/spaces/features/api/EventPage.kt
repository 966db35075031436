/*
 * Declares the event-page Feature, which adds a status string and a hidden flag to the id and
 * toOwnableSpaceFeature contract. EMPTY is the placeholder with id -1, a blank status and Feature
 * members taken from Feature.EMPTY.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

interface EventPage<T> : Feature<T>
{
    override val id: Id
    val status: String
    val isHidden: Boolean

    class Id(override val value: Long) : Feature.Id

    override fun toOwnableSpaceFeature(): String

    object EMPTY : EventPage<Any>, Feature<Any> by Feature.EMPTY
    {
        override val id = Id(-1)
        // With status "", the check below evaluates "" != "posted" as true, so EMPTY always
        // reports itself hidden.
        override val status = ""
        // Computed on every read from status (anything but "posted" is hidden), not fixed like the other fields.
        override val isHidden get() = status != "posted"

        // Forwarded explicitly to Feature.EMPTY rather than left to the delegation clause.
        override fun refreshParent(
            handler: SubscriptionHandler,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>,
        ) = Feature.EMPTY.refreshParent(handler, onSuccess, onError)

        override fun toOwnableSpaceFeature() = ""
    }
}
