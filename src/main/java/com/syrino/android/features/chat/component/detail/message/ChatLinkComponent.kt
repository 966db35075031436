/*
 * Shows a chat message link as plain text with an optional text shadow. Clicks go to a dispatcher
 * that wraps this component with the id 0.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import app.listeners.ClickDispatcher

class ChatLinkComponent(model: ChatMessageModel) : BaseComponent<ChatLinkComponent, ChatMessageModel>(model)
{
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatLinkBinding.bind(rootView) }
    private val binding by bindingDelegate

    override fun getLayoutResource() = R.layout.component_chat_link

    override fun onInitializeLayout(view: View)
    {
    }

    override fun onRenderLayout()
    {
        // The click target is the component, not the model, so the listener can stay in place when
        // the model's message changes.
        binding.messageLink.setOnClickListener(ClickDispatcher(this, 0))
    }

    override fun onPopulateView()
    {
        binding.messageLink.apply {
            // The link is shown as raw text, not parsed as HTML.
            text = model.message.link
            toggleTextShadow(model.hasShadow)
        }
    }
}
