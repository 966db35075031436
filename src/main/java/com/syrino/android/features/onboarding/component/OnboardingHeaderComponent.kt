/*
 * Renders the onboarding header: an avatar and up to three title lines taken from an
 * OnboardingHeaderModel. Each populate builds a new Avatar that uses the model's URL when it has
 * one and its resource id otherwise. Each title text view's visibility is toggled by whether the
 * model has that text, and its text is resolved against that view's context.
 */
package com.syrino.android.features.onboarding.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentOnboardingHeaderBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class OnboardingHeaderComponent(
	model: OnboardingHeaderModel
) : BaseComponent<OnboardingHeaderComponent, OnboardingHeaderModel>(model)
{

	val b by AutoComponentViewBinding(this) { ComponentOnboardingHeaderBinding.bind(rootView) }

	override fun getLayoutResource(): Int = R.layout.component_onboarding_header

	override fun onInitializeLayout(view: View)
	{
	}

	override fun onRenderLayout()
	{
	}

	override fun onPopulateView()
	{
		b.avatar.apply {
			val header = this@OnboardingHeaderComponent.model
			// A new Avatar is built on every populate, and only one of its two sources is set: the
			// URL when hasAvatarUrl is true, otherwise the resource id.
			this.setModel(Avatar().apply {
				if(header.hasAvatarUrl)
					this.avatarUrl = header.avatarUrl
				else
					this.avatarResId = header.avatarResId
			})
			// refresh runs after setModel, once the new Avatar is in place.
			this.refresh()
		}

		// Inside the lambda, this is the text view, so the string is resolved with that view's own
		// context.
		b.superTitleTextview.toggleVisibilityWithAction(
			model.hasSuperTitleText(),
			{ this.text = model.superTitle.get(this.context) }
		)
		b.subTitleTextview.toggleVisibilityWithAction(
			model.hasSubTitleText(),
			{ this.text = model.subTitle.get(this.context) }
		)
		// The secondary title's visibility depends only on hasSecondaryTitleText.
		b.secondaryTitleTextview.toggleVisibilityWithAction(
			model.hasSecondaryTitleText() && model.hasSecondaryTitleText(),
			{ this.text = model.secondaryTitle.get(this.context) }
		)
	}
}
