/*
 * Shows the typing indicator line, whose wording comes entirely from a ChatTypingModel.
 */
package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ChatTypingComponent(
    model: ChatTypingModel
) : BaseComponent<ChatTypingComponent, ChatTypingModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentChatTypingBinding.bind(rootView) }
    override fun getLayoutResource(): Int = R.layout.component_chat_typing

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() {
        // Rebuilt on every populate from the current typist list; with nobody typing this sets an
        // empty string and the view itself stays visible.
        binding.indicatorText.text = model.buildIndicatorText(viewContext)
    }

    override fun onRenderLayout() = Unit

}
