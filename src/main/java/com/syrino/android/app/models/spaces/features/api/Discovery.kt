/*
 * Declares the discovery Feature with its own Id type and an EMPTY placeholder that delegates to
 * Feature.EMPTY, except for id -1, refreshParent, which it forwards to Feature.EMPTY explicitly,
 * and toOwnableSpaceFeature, which returns an empty string.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

interface Discovery<T> : Feature<T>
{
    override val id: Id
    override fun toOwnableSpaceFeature(): String

    class Id(override val value: Long) : Feature.Id

    object EMPTY : Discovery<Any>, Feature<Any> by Feature.EMPTY
    {
        override val id = Id(-1)

        override fun refreshParent(
            handler: SubscriptionHandler,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>,
        ) = Feature.EMPTY.refreshParent(handler, onSuccess, onError)

        override fun toOwnableSpaceFeature() = ""
    }
}
