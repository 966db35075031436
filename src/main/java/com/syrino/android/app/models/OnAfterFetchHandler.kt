package com.syrino.android.app.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A model that needs more data after it was fetched; the fetch only ends, with onSuccess or
 * onError, once that follow-up is done.
 */
interface OnAfterFetchHandler
{
    fun onAfterFetch(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
}
