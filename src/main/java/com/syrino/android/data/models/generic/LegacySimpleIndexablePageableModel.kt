/*
 * Legacy model for a fixed, single-page list whose items come from the constructor or direct edits
 * to items. Paging is refused: both fetch calls log an error and pass a bad-application-state
 * CommandError to onError, through MNCallback.safeInvoke. Because hasNext and hasPrevious are
 * always false, callers that check them first never reach those errors.
 */
package com.syrino.android.data.models.generic

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * This class is no longer in use. Please use [com.syrino.android.data.models.generic.SimpleIndexablePageableModel]
 */
@Deprecated("This class is no longer in use. Please use SimpleIndexablePageableModel")
open class LegacySimpleIndexablePageableModel<T> : LegacyListIndexablePageableModel<T> {
    constructor() : super()
    /**
     * Copies the elements in, so later changes to the passed list do not reach this model.
     */
    constructor(items: List<T>) : super() {
        this.items.addAll(items)
    }

    override val loadStrategy: Int get() {
        return 0
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>,
    ) {
        Timber.e("Not Supported: Fetch Next Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>,
    ) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override val hasNext: Boolean
        get() = false

    override val hasPrevious: Boolean
        get() = false
}
