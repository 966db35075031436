/*
 * Adds fade-in and fade-out to a component and keeps the faded state in its model, so the state
 * outlives any one view. fadeItemIn and fadeItemOut animate only once the layout exists and the
 * state really changes. onComponentViewAttached and onInitializeLayout reapply a stored fade-out
 * to whatever view is current.
 */
package com.syrino.android.ui.components.subcomponent

import android.view.View
import androidx.annotation.CallSuper
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

abstract class BaseSubComponent<C : BaseSubComponent<C, M>, M : BaseSubComponentModel<M>>
    constructor(model: M)
    : BaseComponent<C, M>(model)
{

    fun fadeItemIn(): C
    {
        // Nothing happens, and the model flag stays unchanged, if the layout is not built yet or
        // the item is already visible, so repeated calls never replay the animation.
        if (isLayoutInitialized && model.isFadedOut)
        {
            model.signalFadingIn()
            AnimationHelper.fadeIn(arrayOf(rootView))
        }
        // This unchecked self-type cast for chaining holds only when C is the concrete subclass
        // itself.
        return this as C
    }

    fun fadeItemOut(): C
    {
        if (isLayoutInitialized && !model.isFadedOut)
        {
            model.signalFadingOut()
            AnimationHelper.fadeOut(arrayOf(rootView))
        }
        return this as C
    }

    override fun onComponentViewAttached()
    {
        super.onComponentViewAttached()
        // A view that is attached again gets the stored faded-out state back.
        if (model.isFadedOut)
        {
            AnimationHelper.restoreFadeOut(rootView)
        }
    }

    /**
     * Overrides must call super so that a newly inflated view starts faded out when the model says
     * so.
     */
    @CallSuper
    override fun onInitializeLayout(view: View)
    {
        if (model.isFadedOut)
        {
            AnimationHelper.restoreFadeOut(view)
        }
    }

}
