/*
 * Hosts one prompt card inside a rounded grey background and swaps its child view whenever the
 * card reports a state change, animating in the direction of that change. onPopulateView registers
 * the listener and draws the first view, and refreshCard performs each swap.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.ViewGroup

import androidx.transition.Transition

import com.syrino.android.R
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

import app.consumers4.TaggedConsumer

class IndividualProfilePromptContainerComponent constructor(model: IndividualProfilePromptContainerModel) :
    BaseCompositeComponent<IndividualProfilePromptContainerComponent, IndividualProfilePromptContainerModel>(
        model
    ) {
    /**
     * Starts at 0, the NONE value. A first refresh to INITIAL therefore slides on the right, and a
     * first refresh of an empty prompt has no animation.
     */
    private var mPreviousState = 0
    fun refreshCard() {
        val oldState: Int = mPreviousState
        val newState: Int = model.card.currentState
        mPreviousState = newState
        val animationForTransition: Transition? =
            IndividualProfilePromptCard.PromptState.getAnimationForTransition(oldState, newState)
        // The previous child is cleared before the new component is created, then the new one is
        // added at position -1 with the chosen transition.
        clearAllComponents()
        val component: BaseComponent<*, *> = model.card.getComponentForCurrentState(rootView as ViewGroup)
        component.createView(inflater)
        addComponent(component, -1, animationForTransition)
    }

    override fun onRenderLayout() {}
    override fun onPopulateView() {
        // The listener is installed before the first refresh, so every later state change goes
        // through the same refreshCard path and shares mPreviousState.
        model.card.stateChangeListener = TaggedConsumer(this, 4)
        refreshCard()
    }

    override fun onSetupComponents() {
        val root = rootView
        root.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill)
        ColorPainter.paintBackground(root, R.color.grey_2)
    }
}
