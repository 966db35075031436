/*
 * Holds an ordered list of phase binders and the index of the phase to show, for the phased
 * container to render. Navigation calls move the index and mark the model dirty. At either end
 * they wrap around under INFINITE_LOOP and leave the index unchanged under FIXED. The component
 * reads the switch handlers around each populate and reads keepInBackgroundIfBusy when showing its
 * spinner.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.containers.phasedcontainer.constants.PhasedContainerErrorCodes
import com.syrino.android.ui.components.containers.phasedcontainer.constants.PhasedContainerNavigationStrategy
import com.syrino.android.ui.components.recycler.ComponentBinderGroup
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class PhasedContainerModel : BaseComponentModel<PhasedContainerModel>()
{
	private val phases = ComponentBinderGroup<Any>()
	/**
	 * The index starts at 0 even with no phases, and it is only trusted after hasCurrentPhase
	 * checks it against the phase count.
	 */
	private var currentPhaseIndex = FIRST_VALUE_INDEX
	var preSwitchHandler : MNConsumer<PhasedContainerModel>? = null
	var postSwitchHandler : MNConsumer<PhasedContainerModel>? = null
	var onErrorHandler : MNConsumer<Throwable>? = null
	var navigationStrategy : PhasedContainerNavigationStrategy = PhasedContainerNavigationStrategy.FIXED
	var keepInBackgroundIfBusy = false

	val currentPhase : PhasedComponentBinder?
		get()
		{
			if (hasCurrentPhase())
				return phases[currentPhaseIndex] as PhasedComponentBinder

			Throwable(PhasedContainerErrorCodes.NO_CURRENT_PHASE.errorMessage)
			return null
		}

	fun goBack()
	{
		if (currentPhaseIndex <= 0)
		{
			when (navigationStrategy)
			{
				// For example, going back from index 0 with three phases lands on index 2.
				PhasedContainerNavigationStrategy.INFINITE_LOOP -> currentPhaseIndex = phases.count - 1
				PhasedContainerNavigationStrategy.FIXED -> Throwable(PhasedContainerErrorCodes.NO_PREVIOUS_PHASES.errorMessage)
			}
		}
		else
		{
			currentPhaseIndex--
		}

		markDirty()
	}

	fun goForward()
	{
		// With three phases, index 2 is the last, and moving forward from there wraps to 0 only
		// under INFINITE_LOOP.
		if (currentPhaseIndex >= phases.count - 1)
		{
			when (navigationStrategy)
			{
				PhasedContainerNavigationStrategy.INFINITE_LOOP ->
				{
					currentPhaseIndex = FIRST_VALUE_INDEX
					markDirty()
				}
				PhasedContainerNavigationStrategy.FIXED -> Throwable(PhasedContainerErrorCodes.NO_FORWARD_PHASES.errorMessage)
			}
		}
		else
		{
			currentPhaseIndex++
			markDirty()
		}
	}

	fun removePhase(phaseIndex : Int)
	{
		if (phaseIndex == currentPhaseIndex)
			Throwable(PhasedContainerErrorCodes.CAN_NOT_REMOVE_CURRENT_PHASE.errorMessage)
		else if (phaseIndex < phases.count && phaseIndex >= 0)
		{
			// Removing a phase below the current one shifts currentPhaseIndex so the same phase
			// stays current.
			phases.unregister(phaseIndex)
			// For example, with current index 3, removing index 1 makes it 2, so it still points
			// at the same binder.
			if (phaseIndex < currentPhaseIndex)
				currentPhaseIndex--
		}
		else
			Throwable(PhasedContainerErrorCodes.NO_PHASE_FOUND.errorMessage)
	}

	fun setPhases(phases : List<PhasedComponentBinder>)
	{
		// This replaces every phase but keeps currentPhaseIndex, so the index then refers to
		// whatever binder sits at that position in the new list, or to none.
		this.phases.clear()

		phases.forEach()
		{
			this.phases.register(it)
		}
	}

	fun switchToPhase(phaseIndex : Int)
	{
		if (phaseIndex < phases.count && phaseIndex >= 0)
		{
			currentPhaseIndex = phaseIndex
			markDirty()
		}
		else
		{
			Throwable(PhasedContainerErrorCodes.NO_PHASE_FOUND.errorMessage)
		}
	}

	fun addPhase(component : PhasedComponentBinder)
	{
		phases.register(component)
	}

	fun hasCurrentPhase() : Boolean
	{
		return currentPhaseIndex < phases.count && currentPhaseIndex >= 0
	}

	fun clear()
	{
		phases.clear()
	}

	companion object
	{
		const val FIRST_VALUE_INDEX = 0
	}
}
