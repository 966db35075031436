/*
 * Tracks the indicator's state, which moves from NONE to SPINNING, then TRANSITIONING, then
 * CHECKED, and goes back to NONE on reset. spin, transition and reset return early when the move
 * does not apply, and they call markDirty only if autoMarkDirty is true. markEnteredCheckedState
 * is posted by the component after the check animation; it notifies the handler and always marks
 * the model dirty.
 */
package com.syrino.android.app.component.fancyspinner

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerState.CHECKED
import com.syrino.android.app.component.fancyspinner.FancySpinnerState.NONE
import com.syrino.android.app.component.fancyspinner.FancySpinnerState.SPINNING
import com.syrino.android.app.component.fancyspinner.FancySpinnerState.TRANSITIONING
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class FancySpinnerModel : BaseComponentModel<FancySpinnerModel>()
{
    /**
     * Passed to IconSize and to the spinner's setSize when the layout is rendered.
     */
    var size = 64
    private var onEnteredCheckedStateHandler: MNConsumer<FancySpinnerModel>? = null

    var state: FancySpinnerState = NONE

    val isChecked: Boolean get() = state == FancySpinnerState.CHECKED

    fun setOnEnteredCheckedStateHandler(handler: MNConsumer<FancySpinnerModel>?)
    {
        onEnteredCheckedStateHandler = handler
    }

    fun spin(autoMarkDirty: Boolean = true)
    {
        if (state == SPINNING) return

        state = SPINNING

        if (autoMarkDirty) markDirty()
    }

    fun transition(autoMarkDirty: Boolean = true)
    {
        // A transition only starts from SPINNING; calls made in NONE or CHECKED do nothing.
        if (state != SPINNING) return
        if (state == TRANSITIONING) return

        state = TRANSITIONING

        if (autoMarkDirty) markDirty()
    }

    fun markEnteredCheckedState()
    {
        // This runs from a delayed post after the animation, so it only acts while the model is
        // still TRANSITIONING. The handler sees the state already set to CHECKED.
        if (state != TRANSITIONING) return

        state = CHECKED
        onEnteredCheckedStateHandler?.accept(this)

        // Unlike the other state changes, this one has no autoMarkDirty flag and always marks the
        // model dirty.
        markDirty()
    }

    fun reset(autoMarkDirty: Boolean = true)
    {
        if (state == NONE) return

        state = NONE

        if (autoMarkDirty) markDirty()
    }
}
