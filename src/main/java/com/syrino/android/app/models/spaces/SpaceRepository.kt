/*
 * Defines lookup of spaces of type T by id: get answers directly, while getOrFetch and refresh
 * report through callbacks. The short overloads pass null invite and referral tokens to the
 * six-argument forms, so an implementation only has to supply those. remove is a default that goes
 * straight to the shared Spaces cache for any T.
 */
package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

interface SpaceRepository<T : Space> {

    operator fun get(spaceId: Long): T

    /**
     * Same as the full form with no invite or referral token.
     */
    fun getOrFetch(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<T>, onError: MNConsumer<in CommandError>) =
        getOrFetch(handler, spaceId, null, null, onSuccess, onError)

    /**
     * Implementations receive either token as null when the short overload is used.
     */
    fun getOrFetch(handler: SubscriptionHandler?, spaceId: Long, inviteToken: String?, referralToken: String?, onSuccess: MNConsumer<T>, onError: MNConsumer<in CommandError>)

    /**
     * Same as the full refresh with both tokens null.
     */
    fun refresh(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<T>, onError: MNConsumer<in CommandError>) =
        refresh(handler, spaceId, null, null, onSuccess, onError)

    fun refresh(handler: SubscriptionHandler?, spaceId: Long, inviteToken: String?, referralToken: String?, onSuccess: MNConsumer<T>, onError: MNConsumer<in CommandError>)

    /** Drops the space from the shared cache. */
    fun remove(spaceId: Long) = Spaces.removeCached(spaceId)
}
