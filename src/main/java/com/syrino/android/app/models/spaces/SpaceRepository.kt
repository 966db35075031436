package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Per-type store of spaces keyed by id; get reads what is held, while getOrFetch and refresh go
 * through callbacks.
 */
interface SpaceRepository<T : Space> {

    fun get(spaceId: Long): T

    fun getOrFetch(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<T>, onError: MNConsumer<CommandError>)

    /**
     * Invite and referral tokens are nullable and only passed along when the space is first
     * loaded.
     */
    fun getOrFetch(handler: SubscriptionHandler?, spaceId: Long, inviteToken: String?, referralToken: String?, onSuccess: MNConsumer<T>, onError: MNConsumer<CommandError>)

    fun refresh(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<T>, onError: MNConsumer<CommandError>)

    /**
     * Same as refresh above, with optional invite and referral tokens.
     */
    fun refresh(handler: SubscriptionHandler?, spaceId: Long, inviteToken: String?, referralToken: String?, onSuccess: MNConsumer<T>, onError: MNConsumer<CommandError>)

    fun remove(spaceId: Long)
}
