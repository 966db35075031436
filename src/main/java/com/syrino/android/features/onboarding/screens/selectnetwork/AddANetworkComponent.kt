/*
 * Shows the add-a-network row: an icon tinted white and a label, drawn into the same list-item
 * layout that NetworkListItemComponent uses. All its content comes from AddANetworkModel in
 * onRenderLayout, and the row sets no click listener.
 */
package com.syrino.android.features.onboarding.screens.selectnetwork

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class AddANetworkComponent(model: AddANetworkModel) : BaseComponent<AddANetworkComponent, AddANetworkModel>(model) {
  private val viewBinding = AutoComponentViewBinding(this) { ComponentNetworkListItemBinding.bind(rootView) }
  private val binding: ComponentNetworkListItemBinding by viewBinding

  override fun onInitializeLayout(view: View) {
  }

  override fun onRenderLayout() {
    binding.actionIcon.setImageResource(model.imageResId)
    // Tinting runs after setImageResource, so the newly set drawable is the one painted.
    ColorPainter.paint(binding.actionIcon, R.color.white)
    // The label is turned into text using viewContext at render time.
    binding.networkTextview.text = model.label.get(viewContext)
  }

  override fun onPopulateView() {
  }

  override fun getLayoutResource(): Int {
    return R.layout.component_network_list_item
  }
}
