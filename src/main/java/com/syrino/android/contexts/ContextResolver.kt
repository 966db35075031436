/*
 * Gives a lifecycle owner one-line lookups of colors, dimensions, drawables, strings and string
 * arrays, all read through viewContext. It also has helpers that collect a Flow only while the
 * lifecycle is at or above a given state. The default methods and the companion functions make the
 * same underlying calls, so both forms return identical values. Most companion entries just
 * forward to dimenFor, stringFor, stringWithArgsFor or launchCollect. Collection starts each time
 * the lifecycle reaches the state and is cancelled when the lifecycle drops below it.
 */
package com.syrino.android.contexts

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveStringArray
import com.syrino.android.extensions.safeResolveDrawable
import com.syrino.android.models.utils.StringUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

interface ContextResolver : LifecycleOwner {
    /**
     * Every resolve call, default or static, reads from this context, so results follow its
     * resources.
     */
    val viewContext: Context

    @ColorInt fun resolveColor(@ColorRes colorResId: Int): Int {
        return ContextCompat.getColor(viewContext, colorResId)
    }

    @Dimension fun resolveDimen(@DimenRes dimensionResId: Int): Int {
        return viewContext.resolveDimen(dimensionResId)
    }

    fun resolveDrawable(@DrawableRes drawableResId: Int): Drawable {
        return viewContext.safeResolveDrawable(drawableResId)
    }

    fun resolveString(@StringRes stringResId: Int): String {
        return StringUtil.getString(stringResId, viewContext)
    }

    /**
     * Formats with the arguments; the StringUtil overload used here takes the context first, the
     * reverse of the plain form above.
     */
    fun resolveString(@StringRes stringResId: Int, vararg arguments: Any): String {
        return StringUtil.getString(viewContext, stringResId, *arguments)
    }

    fun resolveStringArray(@ArrayRes stringArrayResId: Int): Array<String> {
        return viewContext.resolveStringArray(stringArrayResId)
    }

    /**
     * Launches in lifecycleScope, and repeatOnLifecycle runs the inner block each time the state
     * is reached. With the default STARTED, collection is cancelled at onStop and the flow is
     * collected again at the next onStart. Each value's onCollect finishes before the next value
     * is taken.
     */
    fun <T> collectOnLifecycle(
        flow: Flow<T>,
        lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
        onCollect: suspend (T) -> Unit
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(lifecycleState) {
                flow.collect { data ->
                    onCollect(data)
                }
            }
        }
    }

    /**
     * Uses the same lifecycle gating, but collectLatest cancels an unfinished onCollect when a
     * newer value arrives. For example, if A and then B are emitted quickly, A's suspended handler
     * is cancelled and only B's completes.
     */
    fun <T> collectLatestOnLifecycle(
        flow: Flow<T>,
        lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
        onCollect: suspend (T) -> Unit
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(lifecycleState) {
                flow.collectLatest { data ->
                    onCollect(data)
                }
            }
        }
    }

    // Static forms for callers that pass the resolver explicitly; they work from viewContext, so
    // Java implementers can route their resolve methods here.
    companion object {
        @JvmStatic @ColorInt fun colorFor(resolver: ContextResolver, @ColorRes res: Int): Int =
            ContextCompat.getColor(resolver.viewContext, res)
        @JvmStatic fun dimenFor(resolver: ContextResolver, @DimenRes res: Int): Int = resolver.viewContext.resolveDimen(res)
        /**
         * Forwards to dimenFor, so it returns whatever the resolveDimen extension gives.
         */
        @JvmStatic fun getDimensionPixelSize(resolver: ContextResolver, @DimenRes res: Int): Int = dimenFor(resolver, res)
        @JvmStatic fun drawableFor(resolver: ContextResolver, @DrawableRes res: Int): Drawable =
            resolver.viewContext.safeResolveDrawable(res)
        @JvmStatic fun stringFor(resolver: ContextResolver, @StringRes res: Int): String =
            StringUtil.getString(res, resolver.viewContext)
        @JvmStatic fun resolveString(resolver: ContextResolver, @StringRes res: Int): String = stringFor(resolver, res)
        @JvmStatic fun stringWithArgsFor(resolver: ContextResolver, @StringRes res: Int, vararg args: Any): String =
            StringUtil.getString(resolver.viewContext, res, *args)
        /**
         * Chooses the plain lookup when no arguments are passed. getString(r, id) equals
         * stringFor(r, id), while getString(r, id, 5) formats with 5.
         */
        @JvmStatic fun getString(resolver: ContextResolver, @StringRes res: Int, vararg args: Any): String =
            if (args.isEmpty()) stringFor(resolver, res) else stringWithArgsFor(resolver, res, *args)
        @JvmStatic fun stringArrayFor(resolver: ContextResolver, @ArrayRes res: Int): Array<String> =
            resolver.viewContext.resolveStringArray(res)

        // Other names callers use for the same lookups.
        @JvmStatic fun d(resolver: ContextResolver, @DimenRes res: Int): Int = dimenFor(resolver, res)
        @JvmStatic fun getDimen(resolver: ContextResolver, @DimenRes res: Int): Int = dimenFor(resolver, res)
        @JvmStatic fun getDimension(resolver: ContextResolver, @DimenRes res: Int): Int = dimenFor(resolver, res)
        @JvmStatic fun string(resolver: ContextResolver, @StringRes res: Int): String = stringFor(resolver, res)
        @JvmStatic fun asString(resolver: ContextResolver, @StringRes res: Int): String = stringFor(resolver, res)
        @JvmStatic fun asStringWithArgs(resolver: ContextResolver, @StringRes res: Int, vararg args: Any): String =
            stringWithArgsFor(resolver, res, *args)
        @JvmStatic fun getStringWithArgs(resolver: ContextResolver, @StringRes res: Int, vararg args: Any): String =
            stringWithArgsFor(resolver, res, *args)
        @JvmStatic fun formatStringFor(resolver: ContextResolver, @StringRes res: Int, vararg args: Any): String =
            stringWithArgsFor(resolver, res, *args)
        @JvmStatic fun resolveFormattedString(resolver: ContextResolver, @StringRes res: Int, vararg args: Any): String =
            stringWithArgsFor(resolver, res, *args)
        /**
         * Goes through getString, so with no arguments it returns the unformatted string.
         */
        @JvmStatic fun resString(resolver: ContextResolver, @StringRes res: Int, vararg args: Any): String =
            getString(resolver, res, *args)

        /**
         * Static form of collectOnLifecycle for a given resolver. JvmOverloads lets Java callers
         * omit state and get STARTED, and collectFlow and collectWhileRunning both forward here.
         */
        @JvmStatic @JvmOverloads
        fun <T> launchCollect(resolver: ContextResolver, flow: Flow<T>, state: Lifecycle.State = Lifecycle.State.STARTED, block: suspend (T) -> Unit) {
            resolver.lifecycleScope.launch {
                resolver.repeatOnLifecycle(state) { flow.collect { block(it) } }
            }
        }

        @JvmStatic @JvmOverloads
        fun <T> collectFlow(resolver: ContextResolver, flow: Flow<T>, state: Lifecycle.State = Lifecycle.State.STARTED, block: suspend (T) -> Unit) =
            launchCollect(resolver, flow, state, block)

        /**
         * The same as launchCollect, except the state must be passed.
         */
        @JvmStatic
        fun <T> collectWhileRunning(resolver: ContextResolver, flow: Flow<T>, state: Lifecycle.State, block: suspend (T) -> Unit) =
            launchCollect(resolver, flow, state, block)

        /**
         * Static form of collectLatestOnLifecycle: an unfinished block is cancelled when a newer
         * value arrives.
         */
        @JvmStatic @JvmOverloads
        fun <T> launchCollectLatest(resolver: ContextResolver, flow: Flow<T>, state: Lifecycle.State = Lifecycle.State.STARTED, block: suspend (T) -> Unit) {
            resolver.lifecycleScope.launch {
                resolver.repeatOnLifecycle(state) { flow.collectLatest { block(it) } }
            }
        }
    }
}
