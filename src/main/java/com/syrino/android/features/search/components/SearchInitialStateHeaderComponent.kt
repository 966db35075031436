/*
 * Fills a header with a main text and a description line built from the model's space.
 * onPopulateView writes only content into the two text views. onRenderLayout applies only looks:
 * text appearances, the background colour and the icon tint, each computed by the model's style
 * from its theme context.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.R
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchInitialStateHeaderComponent(
	model: SearchInitialStateHeaderModel,
) : BaseComponent<SearchInitialStateHeaderComponent, SearchInitialStateHeaderModel>(model) {

	private val binding: ComponentSearchInitialStateHeaderBinding by AutoComponentViewBinding(this) { ComponentSearchInitialStateHeaderBinding.bind(rootView) }

	override fun getLayoutResource() = R.layout.component_search_initial_state_header

	override fun onPopulateView() {
		model.run {
			binding.mainText.text = text
			// The space is formatted into the in_space_name_template string resource, so the
			// wording comes from resources and only the name comes from the model.
			binding.descriptionText.text = ContextResolver.stringWithArgsFor(
				this@SearchInitialStateHeaderComponent,
				R.string.in_space_name_template,
				space
			)
		}
	}

	override fun onRenderLayout() {
		val themeData = model.themeContext
		val style = model.style

		binding.run {
			mainText.setTextAppearance(style.computeHeaderMainTextStyle(themeData))
			descriptionText.setTextAppearance(style.computeDescriptionTextStyle(themeData))

			// The computed colour is resolved against viewContext first, because
			// setBackgroundColor takes a plain colour value.
			headerContainer.setBackgroundColor(style.computeHeaderContainerColor(themeData).get(viewContext))
			icon.paintColor(style.computeIconColor(themeData))
		}
	}

	override fun onInitializeLayout(view: View) {}
}
