/*
 * Base model for UI components, holding view state that a component reads and listens to: id, data
 * tag, dirty, busy, enabled, transparency, visibility, animation, expansion and theme. T is the
 * concrete subclass type, so each mutator returns `this as T` and calls can be chained on the
 * subclass. State changes reach listeners through per-event handler lists, which a component fills
 * with the add methods and empties with resetAllHandlers. Most setters notify only when asked or
 * when the value actually changes, and `copy` makes two models share the same handler lists.
 */
package com.syrino.android.ui.components.todo_base

import android.view.View
import androidx.annotation.AnimatorRes
import androidx.annotation.FloatRange

import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isApproxEqual
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.HackUtil

/**
 * Every fluent method casts `this` to T. Because of erasure the cast is not checked here, so a T
 * that is not this model's real type fails only where the caller uses the result.
 */
@Suppress("UNCHECKED_CAST")
open class BaseComponentModel<T>
{
    /**
     * INVALID_RESOURCE_ID (0) marks "no animation" for hasAnimation and stopAnimation. The two
     * ratio constants bound expansionRatio.
     */
    companion object {
        const val INVALID_RESOURCE_ID = 0
        const val INVALID_STRING = ""
        const val INVALID_VALUE = Int.MIN_VALUE

        @FloatRange(from = 0.0, to = 1.0)
        const val FULLY_COLLAPSED = 0.0f

        @FloatRange(from = 0.0, to = 1.0)
        const val FULLY_EXPANDED = 1.0f
    }

    /*****************************************************************************************
     *
     * P R O P E R T I E S
     *
     *****************************************************************************************/

    /**
     * Identification
     */

    var id: String = IdFactory.generate()
        /**
         * Renames the JVM setter so it does not clash with the fluent `setId(String): T`, which
         * has the same name and parameter type.
         */
        @JvmName("assignId") set

    /**
     * Tagged Data
     */

    var dataTag: Any? = null
        /**
         * Changed only through setDataTag, which also marks the model dirty.
         */
        private set

    /**
     * Events
     */

    private var eventsSuspended = false

    /**
     * Holds the click handler as an MNConsumer. onClickHandler is a function-typed view over this
     * same field.
     */
    private var clickHandler: MNConsumer<T>? = null

    /** The click handler as a function, for assigning a lambda. */
    var onClickHandler: ((T) -> Unit)?
        get() = clickHandler?.let { handler -> { value: T -> handler.accept(value) } }
        @JvmName("assignOnClickHandler")
        set(value) { clickHandler = value?.let { f -> MNConsumer<T> { f(it) } } }

    private var longClickHandler: MNConsumer<T>? = null

    /**
     * Dirty
     */

    var isDirty = false
        private set

    /**
     * Declared `var` so that copy can replace it with the source model's list instance.
     */
    private var onIsDirtyHandlers: MutableList<MNConsumer<Boolean>> = ArrayList()

    /** The component last built on this model. */
    @Transient var attachedComponent: BaseComponent<*, *>? = null

    /**
     * Busy
     */

    var isBusy = false
        private set

    private var onIsBusyHandlers: MutableList<MNConsumer<Boolean>> = ArrayList()

    /**
     * Enabled
     */

    var isEnabled = true
        private set

    private var onIsEnabledHandlers: MutableList<MNConsumer<Boolean>> = ArrayList()

    /**
     * Transparency
     */

    @FloatRange(from = 0.0, to = 1.0)
    var transparency: Float = 1.0f
        private set

    private var onTransparencyHandlers: MutableList<MNConsumer<Float>> = ArrayList()

    /**
     * Visibility
     */

    var visibilityFlag: Int = View.VISIBLE
        private set

    private var onVisibilityChangedHandlers: MutableList<MNConsumer<Int>> = ArrayList()

    /**
     * Property Animation
     */

    @AnimatorRes
    var animation: Int = INVALID_RESOURCE_ID
        private set

    /**
     * Toggled only by markAnimationPlaying and markAnimationStopped; playAnimation and
     * stopAnimation never change it.
     */
    var isAnimationPlaying = false
        private set

    private var onAnimationChangedHandlers: MutableList<MNConsumer<Int>> = ArrayList()

    /**
     * Generic Events
     */

    private var onPropertyChangedHandlers: MutableList<MNConsumer<String>> = ArrayList()

    private var onRequestFocusHandlers: MutableList<MNAction> = ArrayList()


    /**
     * Expansion
     */

    @FloatRange(from = 0.0, to = 1.0)
    var expansionRatio = FULLY_EXPANDED

    /**
     * Theming
     */

    var themeContext: ThemeData = Network.current().theme
        /**
         * Evaluated at construction, so it takes the current network's theme at that moment, not a
         * later one.
         */
        private set

    /**
     * Analytics
     */

    val analyticsContext = AnalyticsContext()


    /*****************************************************************************************
     *
     * C A L C   P R O P E R T I E S
     *
     *****************************************************************************************/

    fun hasAnimation() = (animation != INVALID_RESOURCE_ID)

    fun hasDataTag() = (dataTag != null)

    /**
     * Uses approximate equality, so a ratio that is near 0 but not exactly 0 after float
     * arithmetic still counts as collapsed.
     */
    val isFullyCollapsed
        get() = expansionRatio.isApproxEqual(FULLY_COLLAPSED)

    val isFullyExpanded
        get() = expansionRatio.isApproxEqual(FULLY_EXPANDED)

    val isGone
        get() = (visibilityFlag == View.GONE)

    /**
     * INVISIBLE still takes layout space, while GONE (isGone) does not; the two checks never both
     * hold.
     */
    val isHidden
        get() = (visibilityFlag == View.INVISIBLE)

    fun hasClickHandler() = (clickHandler != null)

    fun hasLongClickHandler() = (longClickHandler != null)

    fun areEventsSuspended(): Boolean = eventsSuspended


    /*****************************************************************************************
     *
     * M E T H O D S
     *
     *****************************************************************************************/

    @JvmOverloads
    fun markDirty(rerender: Boolean = true): T
    {
        // The flag is set even when rerender is false; only the notification is skipped. Dirty
        // handlers always receive true.
        isDirty = true

        if(rerender) HackUtil.forEach(onIsDirtyHandlers) { consumer ->
            consumer.accept(true)
        }

        return this as T
    }

    fun markClean(): T
    {
        // Clearing the flag sends no notification.
        isDirty = false
        return this as T
    }

    @JvmOverloads
    fun markBusy(busy: Boolean = true): T
    {
        // Notifies only on an actual change, and iterates a copy of the list, so handlers may add
        // or remove busy handlers safely. Example: markBusy(true) twice notifies once.
        if(this.isBusy != busy)
        {
            this.isBusy = busy
            HackUtil.forEach(onIsBusyHandlers.toList()) { it.accept(busy) }
        }

        return this as T
    }

    fun markIdle(): T
    {
        // Behaves the same as markBusy(false).
        if(this.isBusy)
        {
            this.isBusy = false
            HackUtil.forEach(onIsBusyHandlers.toList()) { it.accept(false) }
        }

        return this as T
    }

    fun markAnimationPlaying(): T
    {
        isAnimationPlaying = true
        return this as T
    }

    fun markAnimationStopped(): T
    {
        isAnimationPlaying = false
        return this as T
    }

    fun markDisabled(): T
    {
        return markEnabled(false)
    }

    @JvmOverloads
    fun markEnabled(enable: Boolean = true): T
    {
        // Notifies only on change, but iterates the live list, unlike the busy dispatch.
        if(this.isEnabled != enable)
        {
            this.isEnabled = enable
            HackUtil.forEach(onIsEnabledHandlers) { consumer -> consumer.accept(enable) }
        }

        return this as T
    }

    fun markPropertyChanged(property: String): T
    {
        // This and requestFocus iterate a snapshot of the list with forEach. A handler that adds
        // or removes handlers for the same event during dispatch does not affect this dispatch.
        onPropertyChangedHandlers.toList().forEach { consumer -> consumer.accept(property) }
        return this as T
    }

    /**
     * Duplicates are allowed: adding the same handler twice makes it run twice per event, and
     * remove takes out only one occurrence. The same holds for every add/remove pair below.
     */
    fun addOnDirtyHandler(handler: MNConsumer<Boolean>): T
    {
        onIsDirtyHandlers.add(handler)
        return this as T
    }

    fun removeOnDirtyHandler(handler: MNConsumer<Boolean>): T
    {
        onIsDirtyHandlers.remove(handler)
        return this as T
    }

    fun addOnBusyHandler(handler: MNConsumer<Boolean>): T
    {
        onIsBusyHandlers.add(handler)
        return this as T
    }

    fun removeOnBusyHandler(handler: MNConsumer<Boolean>): T
    {
        onIsBusyHandlers.remove(handler)
        return this as T
    }

    fun addOnEnabledHandler(handler: MNConsumer<Boolean>): T
    {
        onIsEnabledHandlers.add(handler)
        return this as T
    }

    fun removeOnEnabledHandler(handler: MNConsumer<Boolean>): T
    {
        onIsEnabledHandlers.remove(handler)
        return this as T
    }

    fun addOnPropertyChangedHandler(handler: MNConsumer<String>): T
    {
        onPropertyChangedHandlers.add(handler)
        return this as T
    }

    fun removeOnPropertyChangedHandler(handler: MNConsumer<String>): T
    {
        onPropertyChangedHandlers.remove(handler)
        return this as T
    }

    fun setDataTag(data: Any?): T
    {
        this.dataTag = data
        // Uses the default rerender = true, so dirty handlers fire on every tag change, even when
        // the value is unchanged.
        markDirty()
        return this as T
    }

    fun requestFocus(): T
    {
        onRequestFocusHandlers.toList().forEach { action -> action.run() }
        return this as T
    }

    fun addOnRequestFocusHandler(handler: MNAction): T
    {
        onRequestFocusHandlers.add(handler)
        return this as T
    }

    fun removeOnRequestFocusHandler(handler: MNAction): T
    {
        onRequestFocusHandlers.remove(handler)
        return this as T
    }

    /**
     * Always notifies visibility handlers, even when the flag is already VISIBLE; the same holds
     * for invisible and gone.
     */
    fun show(): T
    {
        return setVisibilityFlag(View.VISIBLE, true)
    }

    fun invisible(): T
    {
        return setVisibilityFlag(View.INVISIBLE, true)
    }

    fun gone(): T
    {
        return setVisibilityFlag(View.GONE, true)
    }

    /**
     * Stores the flag with no change check. With triggerEvent false, the flag changes silently.
     */
    fun setVisibilityFlag(flag: Int, triggerEvent: Boolean): T
    {
        visibilityFlag = flag

        if(triggerEvent) HackUtil.forEach(onVisibilityChangedHandlers) { consumer -> consumer.accept(visibilityFlag) }

        return this as T
    }

    fun setId(id: String): T
    {
        this.id = id
        return this as T
    }

    /**
     * Replaces the id with a fresh one from IdFactory.
     */
    fun generateId(): T
    {
        id = IdFactory.generate()
        return this as T
    }

    fun setThemeContext(tag: Tag?): T
    {
        // A null tag, or a tag with no theme, falls back to the current network theme.
        var newTheme = tag?.theme ?: Network.current().theme
        themeContext = newTheme
        return this as T
    }

    fun setThemeContext(space: Space?): T
    {
        // A null space, or one whose isValid is not true, falls back to the current network theme.
        var newTheme = if(space?.isValid == true) space.theme else Network.current().theme
        themeContext = newTheme
        return this as T
    }

    @JvmOverloads
    fun setThemeContext(themeContext: ThemeData, fallBackToCurrent: Boolean = true): T
    {
        // An empty theme is replaced by the current network theme. If fallBackToCurrent is false,
        // it is replaced by a new default ThemeData instead.
        val th: ThemeData = if(themeContext.isEmpty)
        {
            if(fallBackToCurrent) Network.current().theme
            else ThemeData()
        }
        else themeContext

        this.themeContext = th
        return this as T
    }

    /**
     * These "alpha" handlers are the transparency listeners that setTransparency notifies.
     */
    fun addOnAlphaChangedHandler(handler: MNConsumer<Float>): T
    {
        onTransparencyHandlers.add(handler)
        return this as T
    }

    fun removeOnAlphaChangedHandler(handler: MNConsumer<Float>): T
    {
        onTransparencyHandlers.remove(handler)
        return this as T
    }

    fun addOnVisibilityChangedHandler(handler: MNConsumer<Int>): T
    {
        onVisibilityChangedHandlers.add(handler)
        return this as T
    }

    fun removeOnVisibilityChangedHandler(handler: MNConsumer<Int>): T
    {
        onVisibilityChangedHandlers.remove(handler);
        return this as T
    }

    fun setFullyTransparent(): T
    {
        return setTransparency(0f)
    }

    fun setHalfTransparent(): T
    {
        return setTransparency(0.5f)
    }

    fun setNonTransparent(): T
    {
        return setTransparency(1f)
    }

    /**
     * No clamping and no change check: any value is stored and passed to every transparency
     * handler, even a repeated one.
     */
    fun setTransparency(@FloatRange(from = 0.0, to = 1.0) alpha: Float): T
    {
        this.transparency = alpha

        HackUtil.forEach(onTransparencyHandlers) { consumer -> consumer.accept(alpha) }

        return this as T
    }

    /**
     * Only sets the flag read by areEventsSuspended; none of the dispatch code here reads it.
     */
    fun suspendEvents(): T
    {
        eventsSuspended = true
        return this as T
    }

    fun resumeEvents(): T
    {
        eventsSuspended = false
        return this as T
    }

    fun setOnClickHandler(handler: MNConsumer<in T>?): T
    {
        // A consumer of a supertype of T can accept a T, so narrowing it to MNConsumer<T> is sound
        // even though the compiler cannot check the cast.
        clickHandler = handler as MNConsumer<T>?

        return this as T
    }

    fun setOnLongClickHandler(handler: MNConsumer<in T>?): T
    {
        longClickHandler = handler as MNConsumer<T>?

        return this as T
    }

    fun signalClick()
    {
        // Passes this model, typed as T, to the stored handler through MNCallback.safeInvoke.
        MNCallback.safeInvoke(clickHandler, this as T)
    }

    fun signalLongClick()
    {
        MNCallback.safeInvoke(longClickHandler, this as T)
    }

    @JvmOverloads
    fun expandFully(rerender: Boolean = false): T
    {
        expansionRatio = FULLY_EXPANDED
        markDirty(rerender)
        return this as T
    }

    @JvmOverloads
    fun collapseFully(rerender: Boolean = false): T
    {
        expansionRatio = FULLY_COLLAPSED
        markDirty(rerender)
        return this as T
    }

    /**
     * Click and long-click handlers are kept. Lists shared through copy are cleared for every
     * model that shares them.
     */
    fun resetAllHandlers()
    {
        onIsDirtyHandlers.clear()
        onIsBusyHandlers.clear()
        onIsEnabledHandlers.clear()
        onTransparencyHandlers.clear()
        onVisibilityChangedHandlers.clear()
        onAnimationChangedHandlers.clear()
        onPropertyChangedHandlers.clear()
        onRequestFocusHandlers.clear()
    }

    /**
     * Handlers receive the new animator resource id. isAnimationPlaying is left as it was.
     */
    fun playAnimation(@AnimatorRes animation: Int): T
    {
        this.animation = animation
        HackUtil.forEach(onAnimationChangedHandlers) { consumer -> consumer.accept(animation) }
        return this as T
    }

    @JvmOverloads
    fun stopAnimation(triggerEvent: Boolean = true): T
    {
        // Handlers receive INVALID_RESOURCE_ID (0), which is how they learn the animation was
        // cleared.
        this.animation = INVALID_RESOURCE_ID
        if(triggerEvent) HackUtil.forEach(onAnimationChangedHandlers) { consumer -> consumer.accept(animation) }
        return this as T
    }

    fun addOnAnimationChangedHandler(handler: MNConsumer<Int>): T
    {
        onAnimationChangedHandlers.add(handler)
        return this as T
    }

    fun removeOnAnimationChangedHandler(handler: MNConsumer<Int>): T
    {
        onAnimationChangedHandlers.remove(handler)
        return this as T
    }

    @JvmOverloads
    fun toggleVisible(visible: Boolean = true): T
    {
        // false means GONE, not INVISIBLE. Handlers are notified even when the flag did not
        // change.
        visibilityFlag = if(visible) View.VISIBLE else View.GONE

        HackUtil.forEach(onVisibilityChangedHandlers) { consumer -> consumer.accept(visibilityFlag) }

        return this as T
    }

    @JvmOverloads
    fun toggleHidden(hidden: Boolean = true): T
    {
        // false restores VISIBLE, whatever the previous flag was.
        visibilityFlag = if(hidden) View.INVISIBLE else View.VISIBLE

        HackUtil.forEach(onVisibilityChangedHandlers) { consumer -> consumer.accept(visibilityFlag) }

        return this as T
    }

    @JvmOverloads
    fun toggleGone(gone: Boolean = true): T
    {
        visibilityFlag = if(gone) View.GONE else View.VISIBLE

        HackUtil.forEach(onVisibilityChangedHandlers) { consumer -> consumer.accept(visibilityFlag) }

        return this as T
    }

    /**
     * Sets the suspended flag, runs the callback with this model, then clears the flag. Afterwards
     * the flag is false, even if events were already suspended before the call.
     */
    @Suppress("UNCHECKED_CAST")
    fun suspendedActions(onWhileSuspended: MNConsumer<in T>?): T
    {
        suspendEvents()
        MNCallback.safeInvoke(onWhileSuspended as MNConsumer<T>?, this as T)
        resumeEvents()
        return this as T
    }

    open fun copy(source: T)
    {
        // The source must be a BaseComponentModel, or this cast throws.
        val from = source as BaseComponentModel<T>

        id = from.id
        dataTag = from.dataTag
        eventsSuspended = from.eventsSuspended
        clickHandler = from.clickHandler
        longClickHandler = from.longClickHandler
        isDirty = from.isDirty
        // Assigns the source's list instances rather than copies, so from then on handlers added
        // to either model also fire for the other. attachedComponent, expansionRatio, themeContext
        // and analyticsContext are not copied here.
        onIsDirtyHandlers = from.onIsDirtyHandlers
        isBusy = from.isBusy
        onIsBusyHandlers = from.onIsBusyHandlers
        isEnabled = from.isEnabled
        onIsEnabledHandlers = from.onIsEnabledHandlers
        transparency = from.transparency
        onTransparencyHandlers = from.onTransparencyHandlers
        visibilityFlag = from.visibilityFlag
        onVisibilityChangedHandlers = from.onVisibilityChangedHandlers
        animation = from.animation
        isAnimationPlaying = from.isAnimationPlaying
        onAnimationChangedHandlers = from.onAnimationChangedHandlers
        onPropertyChangedHandlers = from.onPropertyChangedHandlers
        onRequestFocusHandlers = from.onRequestFocusHandlers
    }
}
