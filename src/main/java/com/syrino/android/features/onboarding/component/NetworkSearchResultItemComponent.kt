/*
 * Renders one network search result row from a NetworkSearchResultItemModel. The view binding is
 * created lazily from the root view, and the privacy badge background is tinted once when the
 * layout is initialized. Each populate copies the title, subtitle, avatar URL and privacy badge
 * text from the model, and shows the subtitle only when the model has one.
 */
package com.syrino.android.features.onboarding.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNetworkSearchResultItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class NetworkSearchResultItemComponent(
	model: NetworkSearchResultItemModel
) : BaseComponent<NetworkSearchResultItemComponent, NetworkSearchResultItemModel>(model)
{

	val b by AutoComponentViewBinding(this) { ComponentNetworkSearchResultItemBinding.bind(rootView) }

	override fun getLayoutResource() = R.layout.component_network_search_result_item

	override fun onInitializeLayout(view: View)
	{
		// The badge tint does not depend on the model, so it is applied once here rather than on
		// every populate.
		ColorPainter.paintBackground(b.privacyBadge, R.color.white_alpha15)
	}

	override fun onRenderLayout()
	{
	}

	override fun onPopulateView()
	{
		b.networkTitle.text = this.model.networkTitle
		b.networkDescription.text = this.model.networkSubtitle
		// The description's visibility follows hasNetworkSubtitle, which is false for an empty
		// subtitle or one made only of spaces.
		b.networkDescription.visible(this.model.hasNetworkSubtitle)
		b.networkIcon.setAvatarUrl(this.model.networkAvatarUrl)
		b.privacyBadge.setText(model.networkBadgeString)
	}
}
