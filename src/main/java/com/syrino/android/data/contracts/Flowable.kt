package com.syrino.android.data.contracts

import kotlinx.coroutines.flow.StateFlow

/**
 * A model whose latest state can be watched: the flow holds the model and is set again on each
 * update.
 */
interface Flowable<T>
{
    val flow: StateFlow<T>
}
