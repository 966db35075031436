/*
 * Shows a chat message's thumbnail through a media attachment composite that the component owns.
 * The composite is created with the component, is tied to the preview layout in
 * onInitializeLayout, and receives a new image attachment from the thumbnail URL on each populate
 * pass.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View

import com.syrino.android.R
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import app.callbacks5.CallbackDispatcher

class ChatThumbnailComponent(model: ChatMessageModel) : BaseComponent<ChatThumbnailComponent, ChatMessageModel>(model)
{
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentChatThumbnailBinding.bind(rootView) }
    private val binding by bindingDelegate

    /**
     * The composite and its model are created once for each component, so they are kept across
     * populate passes.
     */
    val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())

    override fun getLayoutResource() = R.layout.component_chat_thumbnail

    override fun onInitializeLayout(view: View)
    {
        // The composite has to be attached before its model is set up, because it renders into
        // this preview root.
        attachmentComposite
            .attachRootView(binding.attachmentPreviewLayout.root)

        attachmentComposite.model.apply {
            preloadPlaceholderDrawableRes = R.drawable.grey_3_rectangle
            // The placeholder and the click handler are set only here, so populate passes leave
            // them as they are.
            setOnClickHandler(CallbackDispatcher(this@ChatThumbnailComponent, 2))
        }
    }

    override fun onRenderLayout()
    {
    }

    override fun onPopulateView()
    {
        // A fresh AssetData is built from the thumbnail URL alone, and no other asset fields are
        // set.
        val assetData = AssetData().also { it.assetUrl = model.message.thumbnailUrl }
        attachmentComposite.model.apply {
            setAttachment(ImageAttachment.create(assetData))
            // markDirty is called after setAttachment, so the model is flagged only once the new
            // attachment is in place.
            markDirty()
        }
    }
}
