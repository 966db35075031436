/*
 * Deprecated paged-model contract whose fetches take a SubscriptionHandler along with success and
 * error callbacks, instead of suspending.
 */
package com.syrino.android.data.contracts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

@Deprecated("This class is no longer in use. Please use PageableModel")
interface LegacyPageableModel : Serializable
{
    fun fetchNext(
        handler: SubscriptionHandler, onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>)
    fun fetchPrevious(
        handler: SubscriptionHandler, onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>)

    fun clear()
    val count: Int
    val hasNext: Boolean
    val hasPrevious: Boolean
    // Counts as empty whenever count is zero, unless an implementation overrides it.
    val isSourceEmpty: Boolean get() = count == 0
    @get:LoadStrategy
    val loadStrategy: Int

}
