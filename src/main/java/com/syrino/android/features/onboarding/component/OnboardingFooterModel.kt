/*
 * Holds the footer state that the footer component reads when it renders and populates. It also
 * routes click signals to optional handler consumers, each gated by its enabled flag. Progress is
 * stored as a percentage, with -1 meaning there is no progress. Only markNextButtonBusy and
 * markNextButtonIdle call markDirty; the other setters and direct field writes do not.
 */
package com.syrino.android.features.onboarding.component

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.constants.Progress
import com.syrino.android.ui.components.todo_base.BaseComponentModel

@Suppress("unused")
class OnboardingFooterModel : BaseComponentModel<OnboardingFooterModel>()
{
	/**
	 * -1 means no progress. hasProgress tests for a value above -1, and clearProgress restores -1.
	 */
	var progressPercentage = -1
	var isBackButtonVisible = true
	var isBackButtonEnabled = true
	var isActionButtonShown = false
	var isActionButtonEnabled = true
	var isActionButtonBusy: Boolean = false
	var isActionButtonShowingRetry: Boolean = false
	var actionButtonText: MNString = MNString.EMPTY


	var isNextButtonVisible = true
	var isNextButtonEnabled = true
	var nextButtonText: MNString = MNString.fromStringRes(R.string.next)
	var isNextButtonBusy = false

	/**
	 * Each handler receives this model. A null handler means the click is ignored.
	 */
	var onBackClickHandler: MNConsumer<OnboardingFooterModel>? = null
	var onActionClickHandler: MNConsumer<OnboardingFooterModel>? = null
	var onNextClickHandler: MNConsumer<OnboardingFooterModel>? = null
	/**
	 * Set by the footer component during initialization and called by fadeInActionButton.
	 */
	private var onAnimateActionButton: MNConsumer<Boolean>? = null

	fun setOnAnimateActionButton(callback: MNConsumer<Boolean>)
	{
		onAnimateActionButton = callback
	}

	fun markNextButtonBusy()
	{
		isNextButtonBusy = true
		markDirty()
	}

	fun markNextButtonIdle()
	{
		isNextButtonBusy = false
		markDirty()
	}

	fun signalActionButtonClicked()
	{
		// While the action button is disabled, the click is dropped and the handler is never
		// called.
		if (isActionButtonEnabled)
			onActionClickHandler?.accept(this)
	}

	fun signalBackButtonClicked()
	{
		if (isBackButtonEnabled)
			onBackClickHandler?.acceptThrows(this)
	}

	fun signalNextButtonClicked()
	{
		if (isNextButtonEnabled)
			onNextClickHandler?.accept(this)
	}

	fun clearProgress()
	{
		progressPercentage = -1
	}

	fun fadeInActionButton()
	{
		onAnimateActionButton?.accept(true)
	}

	val hasProgress get() = progressPercentage > -1
	/**
	 * The button must be shown and its text non-blank. For example, when isActionButtonShown is
	 * true and the text is EMPTY, this is false and the component does not fade the button in.
	 */
	val isActionButtonShowable get() = isActionButtonShown && actionButtonText.isNotBlank()

	fun setNextButtonAsFindYours()
	{
		nextButtonText = MNString.fromStringRes(R.string.find_yours)
	}

	fun setNextButtonAsFinish()
	{
		nextButtonText = MNString.fromStringRes(R.string.finish)
	}

	fun setNextButtonAsNext()
	{
		nextButtonText = MNString.fromStringRes(R.string.next)
	}

	fun setNextButtonAsSend()
	{
		nextButtonText = MNString.fromStringRes(R.string.send)
	}

	fun setNextButtonAsSkip()
	{
		nextButtonText = MNString.fromStringRes(R.string.skip)
	}

	/**
	 * The value from Progress.computeFromFraction replaces any earlier value, including the -1
	 * that means no progress.
	 */
	fun setProgress(step: Int, totalSteps: Int)
	{
		this.progressPercentage = Progress.computeFromFraction(step, totalSteps)
	}
}
