/*
 * Chooses which child component renders an external link attachment each time the view is
 * populated. Both children are built once at construction and share this composite's model.
 * Populating clears the current child and adds exactly one of them.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class ExternalLinkAttachmentComposite constructor(
    model: ExternalLinkAttachmentModel
) : BaseCompositeComponent<ExternalLinkAttachmentComposite, ExternalLinkAttachmentModel>(model)
{
    private val defaultComponent = ExternalLinkAttachmentDefaultComponent(model)
    private val smallComponent = ExternalLinkAttachmentSmallComponent(model)

    override fun onPopulateView()
    {
        // Clearing first keeps a repeated populate from leaving the earlier choice attached next
        // to the new one.
        clearAllComponents()
        // Image attachments always use the default layout
        if (model.isSmall() && !model.externalLinkAttachment.isImage)
        {
            addComponent(smallComponent)
        }
        else
        {
            addComponent(defaultComponent)
        }
    }

    override fun onRenderLayout() {}

    override fun onSetupComponents() {}
}
