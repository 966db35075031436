/*
 * Draws the onboarding footer: a back button, an optional action button with a retry or spinner
 * state, a next button and a progress bar. onInitializeLayout wires each click to the matching
 * signal method on the model and registers a fade callback with the model. onRenderLayout applies
 * visibility and enabled state, and onPopulateView applies progress, texts, the action button's
 * fade in or out and its busy or retry look. The actionButtonAnimated flag links successive
 * populates, so that a fade runs only when the shown state changes.
 */
package com.syrino.android.features.onboarding.component

import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.databinding.ComponentOnboardingFooterBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

class OnboardingFooterComponent(
	model: OnboardingFooterModel
) : BaseComponent<OnboardingFooterComponent, OnboardingFooterModel>(model)
{

	val b by AutoComponentViewBinding(this) { ComponentOnboardingFooterBinding.bind(rootView) }

	/**
	 * True once the action layout has been faded in. It keeps later populates from fading it in
	 * again and is reset when the layout fades out.
	 */
	private var actionButtonAnimated = false

	override fun getLayoutResource(): Int = R.layout.component_onboarding_footer

	override fun onInitializeLayout(view: View)
	{
		b.backButton.setOnClickListener(this::onBackButtonClicked)

		ColorPainter.paintBackground(b.actionButtonLayout, R.color.white_alpha10)
		b.actionButtonLayout.setOnClickListener(this::onActionButtonClicked)
		// Sets only the starting visibility. Later show and hide changes happen through the fades
		// in onPopulateView.
		b.actionButtonLayout.visible(model.isActionButtonShown)
		ColorPainter.paint(b.retryImage, R.color.grey_7)
		// Once registered, the model's fadeInActionButton reaches setActionButtonAlpha. Before
		// this runs, the model's callback is null and fadeInActionButton does nothing.
		model.setOnAnimateActionButton(MNConsumer(this::setActionButtonAlpha))

		b.nextButton.setSpinnerColor(0)
		b.nextButton.setSize(1)
		b.nextButton.setButtonFromStyle(ButtonStyle.FILL_SPACE_SMALL)
		b.nextButton.setTextAllCaps(true)
		b.nextButton.setOnClickListener(this::onNextClicked)
	}

	override fun onRenderLayout()
	{
		b.backButton.visible(model.isBackButtonVisible)
		// A disabled back button stays in place but stops taking clicks and is painted a dimmer
		// white.
		if (model.isBackButtonEnabled)
		{
			b.backButton.isClickable = true
			ColorPainter.paint(b.backButton as? android.widget.ImageView, R.color.white)
		}
		else
		{
			b.backButton.isClickable = false
			ColorPainter.paint(b.backButton as? android.widget.ImageView, R.color.white_alpha20)
		}

		b.nextButton.visible(model.isNextButtonVisible)
		// The model also checks isNextButtonEnabled in signalNextButtonClicked before it calls the
		// handler.
		b.nextButton.isEnabled = model.isNextButtonEnabled
	}

	override fun onPopulateView()
	{
		b.progressBar.setProgress(model.progressPercentage)

		b.actionButton.text = model.actionButtonText.get(this)

		// A fade-in needs both the shown flag and non-blank text, but a fade-out needs only the
		// shown flag to be false. For example, if the button is shown with blank text and has not
		// been animated, neither branch runs and the layout keeps its visibility from
		// initialization.
		if (model.isActionButtonShowable && !actionButtonAnimated)
		{
			AnimationHelper.fadeInSetup(b.actionButtonLayout)
			b.actionButtonLayout.visible()
			AnimationHelper.fadeIn(b.actionButtonLayout)
			actionButtonAnimated = true
		}
		else if (!model.isActionButtonShown && actionButtonAnimated)
		{
			AnimationHelper.fadeOut(b.actionButtonLayout)
			actionButtonAnimated = false
		}

		// When the action button is not shown, its gravity and retry views are left as they were.
		if (model.isActionButtonShown)
		{
			// Busy is checked first, so when busy and retry are both true the spinner is shown and
			// the retry image is hidden.
			if (model.isActionButtonBusy)
			{
				// Show only spinner
				b.actionButton.gravity = Gravity.LEFT
				b.retryButton.visible(true)
				b.retryProgressBar.visible(true)
				b.retryImage.gone()
			}
			else if (model.isActionButtonShowingRetry)
			{
				// Show retry button with image
				b.actionButton.gravity = Gravity.LEFT
				b.retryProgressBar.gone()
				b.retryButton.visible(true)
				b.retryImage.visible(true)
			}
			else
			{
				// Hide retry button
				b.actionButton.gravity = Gravity.CENTER
				b.retryButton.gone()
			}
		}

		b.nextButton.setText(model.nextButtonText)
		// The spinner state is only updated while the next button is visible.
		if (model.isNextButtonVisible)
			b.nextButton.showSpinner(model.isNextButtonBusy)
	}

	// region Event Handlers
	private fun onActionButtonClicked(v: View)
	{
		model.signalActionButtonClicked()
	}

	private fun onBackButtonClicked(v: View)
	{
		model.signalBackButtonClicked()
	}

	private fun onNextClicked(view: View)
	{
		model.signalNextButtonClicked()
	}

	/**
	 * Fades in the action button view itself, not its surrounding layout.
	 */
	private fun setActionButtonAlpha(visible: Boolean)
	{
		AnimationHelper.fadeIn(b.actionButton, 600, 100)
	}
	// endregion Event Handlers
}
