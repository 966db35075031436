/*
 * Shows a chat message as a file prompt that carries the file name and a click action for
 * downloading the message link. Its shadow flag becomes elevation rather than a text shadow.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View

import com.syrino.android.R
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

class ChatFileComponent(model: ChatMessageModel) : BaseComponent<ChatFileComponent, ChatMessageModel>(model)
{
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatFileBinding.bind(rootView) }
    private val binding by bindingDelegate

    override fun getLayoutResource() = R.layout.component_chat_file

    override fun onInitializeLayout(view: View)
    {
    }

    override fun onRenderLayout()
    {
    }

    override fun onPopulateView()
    {
        binding.filePrompt.apply {
            setFileName(model.message.fileName)
            // The click action is built from the message link, so each populate pass replaces it
            // with one for the current message.
            setDefaultClickListener(AssetData.createForDownload(model.message.link))
            setIconColor()
        }
        // The model's shadow flag decides whether the prompt gets elevation, using the pixel_1dp
        // dimension.
        ViewHelper.toggleElevation(model.hasShadow, R.dimen.pixel_1dp, binding.filePrompt)
    }
}
