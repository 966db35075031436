package com.syrino.android.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Collects values from this [Flow] and executes the given lambda in a lifecycle-aware manner.
 * The collection starts when the lifecycle state is at least [lifecycleState] and stops
 * when the lifecycle state falls below [lifecycleState].
 *
 * @param owner The [LifecycleOwner] on which to perform the collection.
 * @param lifecycleState The minimum [Lifecycle.State] required for the collection. Defaults to [Lifecycle.State.STARTED].
 * @param onCollect The lambda to execute for each value emitted by the [Flow].
 */
fun <T> Flow<T>.collectLatestLifecycleAware(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    onCollect: suspend (T) -> Unit
) {
    // The launch is tied to the owner's lifecycleScope, so it is cancelled when the owner is
    // destroyed and needs no manual cleanup.
    owner.lifecycleScope.launch {
        // repeatOnLifecycle suspends until the owner is destroyed, cancelling the block each time
        // the state drops below lifecycleState and restarting it on return, so the flow is
        // re-collected from scratch every time.
        owner.repeatOnLifecycle(lifecycleState) {
            // collectLatest cancels a still-running onCollect when a newer value arrives, so only
            // the latest value is guaranteed to finish processing.
            collectLatest(onCollect)
        }
    }
}

/**
 * Collects values from this [Flow] and executes the given lambda in a lifecycle-aware manner.
 * The collection starts when the lifecycle state is at least [lifecycleState] and stops
 * when the lifecycle state falls below [lifecycleState].
 *
 * @param owner The [LifecycleOwner] on which to perform the collection.
 * @param lifecycleState The minimum [Lifecycle.State] required for the collection. Defaults to [Lifecycle.State.STARTED].
 * @param onCollect The lambda to execute for each value emitted by the [Flow].
 */
fun <T> Flow<T>.collectLifecycleAware(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    onCollect: suspend (T) -> Unit
) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(lifecycleState) {
            // Unlike collectLatest, each value's onCollect runs to completion before the next
            // value is taken, so a slow handler delays later emissions.
            collect { onCollect(it) }
        }
    }
}
