/*
 * Chooses which child component renders an internal link attachment: the small one when the model
 * reports isSmall(), otherwise the default one.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class InternalLinkAttachmentComposite(model: InternalLinkAttachmentModel) : BaseCompositeComponent<InternalLinkAttachmentComposite, InternalLinkAttachmentModel>(model) {
    private val defaultComponent = InternalLinkAttachmentDefaultComponent(model)
    private val smallComponent = InternalLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() = Unit

    override fun onRenderLayout() = Unit

    /**
     * Both children are built once in the constructor and reused; clearing first keeps only one of
     * them attached when the view is repopulated.
     */
    override fun onPopulateView() {
        clearAllComponents()
        if (this.model.isSmall()) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }
}
