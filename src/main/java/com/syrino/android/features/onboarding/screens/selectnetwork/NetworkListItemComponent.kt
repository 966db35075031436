/*
 * Renders one existing network as a clickable row with its avatar and name, taken from
 * NavigateToNetworkListItem. A click anywhere on the row goes to the model through signalClick.
 * The data is written in onPopulateView, while onRenderLayout does nothing.
 */
package com.syrino.android.features.onboarding.screens.selectnetwork

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class NetworkListItemComponent(model: NavigateToNetworkListItem) : BaseComponent<NetworkListItemComponent, NavigateToNetworkListItem>(model) {
  private val viewBinding = AutoComponentViewBinding(this) { ComponentNetworkListItemBinding.bind(rootView) }
  private val binding: ComponentNetworkListItemBinding by viewBinding

  override fun onInitializeLayout(view: View) {
    view.setOnClickListener { model.signalClick() }
  }

  override fun onPopulateView() {
    binding.networkIcon.load(model.avatarUrl)
    // A null name leaves the text empty.
    binding.networkTextview.text = model.name
  }

  override fun onRenderLayout() {
  }

  override fun getLayoutResource(): Int {
    return R.layout.component_network_list_item
  }
}
