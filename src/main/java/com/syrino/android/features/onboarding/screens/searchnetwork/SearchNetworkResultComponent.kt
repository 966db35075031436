/*
 * Renders one network search result as a row showing its privacy badge, icon, name and optional
 * description, all read from a SearchNetworkResultModel when the view is populated. Taps on the
 * row are passed to the listener property, which starts as a no-op.
 */
package com.syrino.android.features.onboarding.screens.searchnetwork

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchNetworkResultBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchNetworkResultComponent(
    model: SearchNetworkResultModel
) : BaseComponent<SearchNetworkResultComponent, SearchNetworkResultModel>(model) {

    internal val binding by AutoComponentViewBinding(this) { ComponentSearchNetworkResultBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_network_result

    override fun onInitializeLayout(view: View) {
        // The click calls listener, which the results list sets to select the row's network.
        rootView.setOnClickListener { listener() }
    }

    override fun onRenderLayout() {
    }

    /**
     * The description is hidden first and shown only when non-blank, so a view populated again for
     * a network without one does not keep an earlier description.
     */
    override fun onPopulateView() {
        binding.privacyBadge.apply {
            ColorPainter.paintBackground(this, MNColor.white_alpha15)
            setText(model.getPrivacyText())
        }
        binding.networkIcon.load(model.getNetworkIcon())
        binding.networkTextview.setText(model.getNetworkName())
        binding.networkDescription.apply {
            gone()
            if (model.getNetworkDescription().isNotBlank()) {
                setText(model.getNetworkDescription())
                visible()
            }
        }
    }

    var listener: () -> Unit = { }
}
