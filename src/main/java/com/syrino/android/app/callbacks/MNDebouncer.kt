/*
 * Turns plain lambdas into MNAction and consumer objects that are built from app.dispatch6 wrapper
 * classes. Every factory passes this debouncer into the wrapper it builds, so all callbacks made
 * by one instance share one locked flag and one unlock delay. The debounced factories take
 * callbacks that receive only their own arguments. The lockable factories take callbacks that also
 * receive an MNAction as their last argument. scheduleUnlock posts an UnlockRunnable after
 * unlockDelay, but only while locked is true.
 */
package com.syrino.android.app.callbacks

import androidx.compose.runtime.internal.StabilityInferred
import app.dispatch6.ActionHandler
import app.dispatch6.CapturingConsumer
import app.dispatch6.DebouncedQuadCallbackConsumer
import app.dispatch6.DebouncedQuadConsumer
import app.dispatch6.DebouncedTriCallbackConsumer
import app.dispatch6.DebouncedTriConsumer
import app.dispatch6.DebouncedTriConsumer2
import app.dispatch6.DialogAction
import app.dispatch6.MultiCaseAction
import app.dispatch6.MultiCaseBiConsumer
import app.dispatch6.MultiCaseDialogAction
import app.dispatch6.ResultConsumer
import app.dispatch6.UiStateAction as UnlockRunnable
import app.dispatch6.ViewUpdateAction
import com.syrino.android.app.managers.AppUtil

/**
 * Needed because each factory casts its wrapper, and some of their callbacks, to generic types
 * that cannot be checked after erasure.
 */
@Suppress("UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
class MNDebouncer(val unlockDelay: Long = 1000L)
{
    /**
     * Public and mutable; scheduleUnlock reads it and does nothing while it is false.
     */
    var locked = false

    // Releases the lock once the unlock delay has passed.
    fun scheduleUnlock()
    {
        // Each call made while locked posts a further UnlockRunnable, so two calls schedule two
        // runnables.
        if (locked) AppUtil.runAfterDelay(unlockDelay, UnlockRunnable(this, 0))
    }

    fun debouncedAction(callback: () -> Unit): MNAction =
            MultiCaseAction(this, callback, 0)

    fun <T1, T2> debouncedBiConsumer(callback: ((T1, T2) -> Unit)): MNBiConsumer<T1, T2> =
            MultiCaseBiConsumer(this, callback, 0) as MNBiConsumer<T1, T2>

    fun <T> debouncedConsumer(callback: (T) -> Unit): MNConsumer<T> =
            ResultConsumer(this, callback, 0) as MNConsumer<T>

    /**
     * The lambda cast only widens its static parameter types; no per-argument check happens here
     * because of erasure.
     */
    fun <T1, T2, T3, T4> debouncedQuadConsumer(callback: (T1, T2, T3, T4) -> Unit): MNQuadConsumer<T1, T2, T3, T4> =
            DebouncedQuadConsumer(this, callback as (Any?, Any?, Any?, Any?) -> Unit) as MNQuadConsumer<T1, T2, T3, T4>

    fun <T1, T2, T3> debouncedTriConsumer(callback: (T1, T2, T3) -> Unit): MNTriConsumer<T1, T2, T3> =
            DebouncedTriConsumer(this, callback as (Any?, Any?, Any?) -> Unit) as MNTriConsumer<T1, T2, T3>

    fun lockableAction(callback: (MNAction) -> Unit): MNAction =
            MultiCaseDialogAction(this, callback, 0)

    fun <T1, T2> lockableBiConsumer(callback: ((T1, T2, MNAction) -> Unit)): MNBiConsumer<T1, T2> =
            DebouncedTriConsumer2(this, callback as (Any?, Any?, ViewUpdateAction) -> Unit) as MNBiConsumer<T1, T2>

    fun <T> lockableConsumer(callback: (T, MNAction) -> Unit): MNConsumer<T> =
            CapturingConsumer(this, callback, 0) as MNConsumer<T>

    fun <T1, T2, T3, T4> lockableQuadConsumer(callback: (T1, T2, T3, T4, MNAction) -> Unit): MNQuadConsumer<T1, T2, T3, T4> =
            DebouncedQuadCallbackConsumer(this, callback as (Any?, Any?, Any?, Any?, ActionHandler) -> Unit) as MNQuadConsumer<T1, T2, T3, T4>

    fun <T1, T2, T3> lockableTriConsumer(callback: (T1, T2, T3, MNAction) -> Unit): MNTriConsumer<T1, T2, T3> =
            DebouncedTriCallbackConsumer(this, callback as (Any?, Any?, Any?, DialogAction) -> Unit) as MNTriConsumer<T1, T2, T3>
}
