/*
 * Shows a chat message as HTML text in one view, using the text and the shadow flag from the
 * ChatMessageModel passed to the constructor. A long-click listener that wraps this component is
 * attached in onRenderLayout, while onPopulateView only writes content.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import app.listeners.ChatEmojiLongClickListener

class ChatEmojiComponent(model: ChatMessageModel) : BaseComponent<ChatEmojiComponent, ChatMessageModel>(model)
{
    /**
     * The lambda reads rootView, so the binding can only be created once the component has a root
     * view.
     */
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatTextBinding.bind(rootView) }
    val binding by bindingDelegate

    override fun getLayoutResource() = R.layout.component_chat_emoji

    override fun onInitializeLayout(view: View)
    {
    }

    override fun onRenderLayout()
    {
        binding.messageText.setOnLongClickListener(ChatEmojiLongClickListener(this))
    }

    override fun onPopulateView()
    {
        binding.messageText.apply {
            setTextAsHtml(model.message.htmlText)
            toggleTextShadow(model.hasShadow)
        }
    }
}
