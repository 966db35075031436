/*
 * Shows a loading indicator whose look follows the model's state: a spinner, then a one-shot check
 * animation, then a fixed check icon, or nothing. onPopulateView picks the views for the current
 * state. In TRANSITIONING it plays the frame animation and posts the model's
 * markEnteredCheckedState after the animation's total length, so the model moves itself to
 * CHECKED. onRenderLayout sets the container to a square of model.size and gives the spinner the
 * same size.
 */
package com.syrino.android.app.component.fancyspinner

import android.graphics.drawable.AnimationDrawable
import android.view.View

import androidx.core.view.updateLayoutParams

import com.syrino.android.R
import com.syrino.android.app.component.fancyspinner.FancySpinnerState.CHECKED
import com.syrino.android.app.component.fancyspinner.FancySpinnerState.NONE
import com.syrino.android.app.component.fancyspinner.FancySpinnerState.SPINNING
import com.syrino.android.app.component.fancyspinner.FancySpinnerState.TRANSITIONING
import com.syrino.android.data.constants.IconSize
import com.syrino.android.databinding.ComponentFancySpinnerBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.safePost
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class FancySpinnerComponent(model: FancySpinnerModel) : BaseComponent<FancySpinnerComponent, FancySpinnerModel>(model)
{

    val b by AutoComponentViewBinding(this) { ComponentFancySpinnerBinding.bind(rootView) }

    override fun getLayoutResource(): Int
    {
        return R.layout.component_fancy_spinner
    }

    override fun onInitializeLayout(view: View)
    {

    }

    override fun onPopulateView()
    {
        // NONE makes the container invisible, so every other state has to show it again on each
        // populate.
        b.container.visible(true)
        when (model.state)
        {
            SPINNING ->
            {
                b.icon.gone()
                b.spinner.visible(true)
            }

            TRANSITIONING ->
            {
                b.spinner.gone()
                b.icon.setImageResource(R.drawable.checked_circle_animation)
                b.icon.visible(true)
                // The safe cast gives null if the drawable is not an AnimationDrawable; then
                // nothing is posted and the model stays in TRANSITIONING.
                val animationDrawable = b.icon.drawable as? AnimationDrawable
                if (animationDrawable != null)
                {
                    var animationDuration: Int = 0
                    // The delay is the sum of all frame durations, so 10 frames of 30 ms each give
                    // a 300 ms post.
                    for (i in 0 until animationDrawable.numberOfFrames)
                    {
                        animationDuration += animationDrawable.getDuration(i)
                    }

                    // Switch to the checked state once the animation has played through
                    b.icon.safePost({ model.markEnteredCheckedState() }, animationDuration.toLong())

                    animationDrawable.start()
                }
            }

            CHECKED ->
            {
                b.spinner.gone()
                // Once CHECKED, a fixed drawable is shown instead of replaying the animation on
                // each populate.
                b.icon.setImageResource(R.drawable.checked_circle_animated_9)
                b.icon.visible(true)
            }

            NONE ->
            {
                b.container.invisible()
            }
        }
    }

    override fun onRenderLayout()
    {
        b.container.updateLayoutParams {
            // The same value is used for width and height, so the container stays square at the
            // size computed from model.size.
            val dimen = IconSize.getDimenFromIconSize(b.container, model.size)
            width = dimen
            height = dimen
        }
        b.spinner.setSize(model.size)
    }

}
