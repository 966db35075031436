/*
 * Shows a grey-backed message where the chat composer would otherwise be. The grey background is
 * painted once, when the layout is initialized. The text is read from the model each time the view
 * is populated, so a changed message shows only after the view is populated again.
 */
package com.syrino.android.features.chat.component

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ComposerBarDisabledComponent(
    model: ComposerBarDisabledModel
) : BaseComponent<ComposerBarDisabledComponent, ComposerBarDisabledModel>(model) {

    // region Component Inflation
    private val binding by AutoComponentViewBinding(this) { ComponentComposerBarDisabledBinding.bind(rootView) }

    override fun onRenderLayout() { }

    override fun getLayoutResource(): Int {
        return R.layout.component_composer_bar_disabled
    }

    override fun onInitializeLayout(view: View) {
        binding.disabledMessage.paintBackground(R.color.grey_2)
    }

    override fun onPopulateView() {
        binding.disabledMessage.setText(model.message)
    }
    // endregion
}
