/*
 * Displays the model's current phase in a single container view, with a spinner shown while busy.
 * Each populate empties the container, runs the pre-switch handler, builds a fresh component from
 * the current phase binder, attaches and renders its view, then runs the post-switch handler. The
 * model decides which phase is current.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import android.view.View
import android.view.ViewGroup

import com.syrino.android.R
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

import timber.log.Timber

class PhasedContainerComponent(model : PhasedContainerModel) : BaseComponent<PhasedContainerComponent, PhasedContainerModel>(model)
{
	val b by AutoComponentViewBinding(this)
	{
		ComponentContainerBinding.bind(rootView)
	}

	override fun getLayoutResource() = R.layout.component_container

	override fun onPopulateView()
	{
		// Clearing first drops the previous phase's view even when nothing new gets attached
		// below.
		b.componentContainer.removeAllViews()
		model.preSwitchHandler?.accept(model)

		val currentPhase = model.currentPhase
		if (currentPhase != null)
		{
            val component = currentPhase.createComponent()

            // The component is created before these checks, so when one of them skips the populate
            // that component goes unused and the container stays empty.
            if(!isLayoutInitialized)
            {
                Timber.v("Skipping Populate - Layout not initialized")
            }
            else if(!hasInflater())
            {
                Timber.v("Skipping Populate - Inflater is null")
            }
            else if(!model.hasCurrentPhase())
            {
                Timber.v("Skipping Populate - No Current Phase")
            }
            else
            {
                Timber.v("Creating ${component.javaClass.simpleName}")

                // A view still attached to another parent is detached first, since
                // ViewGroup.addView rejects a child that already has a parent.
                val view = component.createView(mInflater, b.componentContainer, mSavedInstanceState)
                (view.parent as ViewGroup?)?.removeView(view)

                b.componentContainer.addView(view)

                component.renderAndPopulate()
            }
		}

		model.postSwitchHandler?.accept(model)
	}

	override fun onShowSpinner(busy : Boolean)
	{
		b.spinner.visible(busy)

		if (model.keepInBackgroundIfBusy)
			b.componentContainer.hidden(busy)
		else
			b.componentContainer.visible(!busy)
	}

	override fun onInitializeLayout(view : View)
	{
		/* Nothing to set up; views are reached through the binding */
	}

	override fun onRenderLayout()
	{
	}
}
