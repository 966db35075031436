/*
 * Shows one basic filter as a tappable badge labelled with the model's title. BaseComponent drives
 * the hooks: onInitializeLayout attaches the click listener, and onPopulateView builds a fresh
 * badge model from the title, so a changed title shows after the next populate. A tap hands this
 * component to model.emit, and whatever listens on the model handles it.
 */
package com.syrino.android.features.search.components

import com.syrino.android.app.models.strings.MNString
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchBasicUnifiedFilterBinding
import com.syrino.android.features.search.models.SearchBasicUnifiedFilterModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchBasicUnifiedFilterComponent(model: SearchBasicUnifiedFilterModel) : BaseComponent<SearchBasicUnifiedFilterComponent, SearchBasicUnifiedFilterModel>(model) {

	private val viewBinding: ComponentSearchBasicUnifiedFilterBinding by AutoComponentViewBinding(this) { ComponentSearchBasicUnifiedFilterBinding.bind(rootView) }

	override fun getLayoutResource() = R.layout.component_search_basic_unified_filter

	override fun onInitializeLayout(view: View) {
		viewBinding.basicFilterBadge.setOnClickListener { model.emit(this) }
	}

	override fun onRenderLayout() {
	}

	override fun onPopulateView() {
		viewBinding.basicFilterBadge.setBadgeModel(BadgeModel.createBasicUnifiedFilter(MNString.fromString(model.title)))
	}
}
