package com.syrino.android.data.contracts

import kotlinx.coroutines.flow.SharedFlow

/**
 * A model whose latest state can be watched: the flow replays the model and emits it again on
 * each update.
 */
interface Flowable<T>
{
    val flow: SharedFlow<T>
}
