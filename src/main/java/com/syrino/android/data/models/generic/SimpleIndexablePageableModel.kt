/*
 * Single-page model over a fixed list for the suspend-based contract. Items are set at
 * construction or by editing items, and nothing is ever fetched. Both suspend fetch calls only log
 * and report a bad-application-state error to onError, and hasNext and hasPrevious are false, so
 * callers that check them never page.
 */
package com.syrino.android.data.models.generic

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber

open class SimpleIndexablePageableModel<T> : ListIndexablePageableModel<T> {
    constructor() : super()
    /**
     * Copies the elements in, so later changes to the argument leave this model unchanged.
     */
    constructor(items: List<T>) : super() {
        this.items.addAll(items)
    }

    override val loadStrategy: Int get() {
        return 0
    }

    override suspend fun fetchNext(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.e("Not Supported: Fetch Next Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override suspend fun fetchPrevious(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override val hasNext: Boolean
        get() = false

    override val hasPrevious: Boolean
        get() = false
}
