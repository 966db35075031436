/*
 * Renders a FileAttachmentModel's file as a clickable file row. The layout comes from
 * component_file_attachment, and the click handler is wired once at initialization. Each populate
 * pass copies name, icon color, subtitle and remove-button state from the model onto the file
 * view.
 */
package com.syrino.android.features.media.attachments.file

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.ComponentFileAttachmentBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class FileAttachmentComponent(
    model: FileAttachmentModel
) : BaseComponent<FileAttachmentComponent, FileAttachmentModel>(model) {

    private val binding: ComponentFileAttachmentBinding by AutoComponentViewBinding(this) {
        ComponentFileAttachmentBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int
        = R.layout.component_file_attachment

    /**
     * The whole root is the click target; the handler is built once here and reused for every
     * click.
     */
    override fun onInitializeLayout(view: View) {
        val clickAction = app.dispatch6.ActionHandler(this, 3)
        binding.root.setOnClickListener { clickAction.run() }
    }

    override fun onPopulateView() {
        val fileAttachment = model.fileAttachment
        binding.fileView.apply {
            setFileName(fileAttachment.fileName)
            setIconColor(fileAttachment.iconColor)
            setSubtitle(fileAttachment.subtitle)
            setRemoveButtonClickListener(model.onRemoveAttachment)
            toggleRemoveButton(model.allowEdit)
        }
    }

    override fun onRenderLayout() {}
}
