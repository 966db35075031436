/*
 * Renders a date separator between chat entries from a ChatSeparatorModel, showing its timestamp
 * as a medium smart date with optional text shadow.
 */
package com.syrino.android.features.chat.component.detail

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.extensions.toSmartDateMedium
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ChatSeparatorComponent(
    model: ChatSeparatorModel
) : BaseComponent<ChatSeparatorComponent, ChatSeparatorModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentChatSeparatorBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_chat_separator

    override fun onInitializeLayout(view: View) = Unit

    /**
     * Separators take no clicks, so nothing is wired here.
     */
    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        with(binding.timestamp) {
            text = model.timestamp.toSmartDateMedium()
            toggleTextShadow(model.hasShadow)
            // Hidden when hasTimestamp is false, though the text is still set first.
            visible(model.hasTimestamp)
        }
    }

}
