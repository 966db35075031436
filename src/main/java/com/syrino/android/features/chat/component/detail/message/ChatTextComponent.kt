/*
 * Shows a chat message as HTML text with an optional shadow. Long clicks and clicks on links
 * inside the text are sent to listeners that wrap this component. The long-click listener is set
 * in onRenderLayout, and the link handler is set on each populate pass.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import app.listeners.BiConsumerDispatcher
import app.listeners.ChatTextLongClickListener

class ChatTextComponent(model: ChatMessageModel) : BaseComponent<ChatTextComponent, ChatMessageModel>(model)
{
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatTextBinding.bind(rootView) }
    val binding by bindingDelegate

    override fun getLayoutResource() = R.layout.component_chat_text

    override fun onInitializeLayout(view: View)
    {
    }

    override fun onRenderLayout()
    {
        binding.messageText.setOnLongClickListener(ChatTextLongClickListener(this))
    }

    override fun onPopulateView()
    {
        binding.messageText.apply {
            setTextAsHtml(model.message.htmlText)
            toggleTextShadow(model.hasShadow)
            // this@ChatTextComponent is needed because inside apply, this means the text view and
            // not the component.
            setOnLinkClickedListener(BiConsumerDispatcher(this@ChatTextComponent, 0))
        }
    }
}
