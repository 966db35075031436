/*
 * Gives ContextResolver extension functions that forward to its static helpers, passing the
 * receiver as the first argument. Several names are aliases of one helper. stringFor, string and
 * the three with-args variants reach only two helpers, and three names share launchCollect.
 */
package com.syrino.android.contexts

import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow

@ColorInt fun ContextResolver.colorFor(@ColorRes res: Int): Int = ContextResolver.colorFor(this, res)

fun ContextResolver.dimenFor(@DimenRes res: Int): Int = ContextResolver.dimenFor(this, res)

fun ContextResolver.drawableFor(@DrawableRes res: Int): Drawable = ContextResolver.drawableFor(this, res)

fun ContextResolver.stringFor(@StringRes res: Int): String = ContextResolver.stringFor(this, res)

/**
 * Same result as stringFor.
 */
fun ContextResolver.string(@StringRes res: Int): String = ContextResolver.stringFor(this, res)

fun ContextResolver.stringWithArgsFor(@StringRes res: Int, vararg args: Any): String =
    ContextResolver.stringWithArgsFor(this, res, *args)

/**
 * The * spread passes args on as separate varargs rather than as one array element.
 */
fun ContextResolver.stringWithArgs(@StringRes res: Int, vararg args: Any): String =
    ContextResolver.stringWithArgsFor(this, res, *args)

fun ContextResolver.string_with_args(@StringRes res: Int, vararg args: Any): String =
    ContextResolver.stringWithArgsFor(this, res, *args)

fun ContextResolver.stringArrayFor(@ArrayRes res: Int): Array<String> = ContextResolver.stringArrayFor(this, res)

/**
 * The lifecycle state defaults to STARTED here, while launchOnState makes the caller choose it.
 */
fun <T> ContextResolver.collect(flow: Flow<T>, state: Lifecycle.State = Lifecycle.State.STARTED, block: suspend (T) -> Unit) =
    ContextResolver.launchCollect(this, flow, state, block)

fun <T> ContextResolver.launchOnState(flow: Flow<T>, state: Lifecycle.State, block: suspend (T) -> Unit) =
    ContextResolver.launchCollect(this, flow, state, block)

/**
 * This is a top-level function, not an extension, with the same STARTED default.
 */
fun <T> launchCollect(resolver: ContextResolver, flow: Flow<T>, state: Lifecycle.State = Lifecycle.State.STARTED, block: suspend (T) -> Unit) =
    ContextResolver.launchCollect(resolver, flow, state, block)
