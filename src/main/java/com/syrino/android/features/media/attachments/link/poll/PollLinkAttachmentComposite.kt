/*
 * Holds both poll link components for one shared model and attaches exactly one of them, the small
 * or the default, each time the view is populated.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class PollLinkAttachmentComposite(model: PollLinkAttachmentModel) :
    BaseCompositeComponent<PollLinkAttachmentComposite, PollLinkAttachmentModel>(model)
{
    private val defaultComponent = PollLinkAttachmentDefaultComponent(model)
    private val smallComponent = PollLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() = Unit

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        // Clearing first keeps a single child; if isSmall() turns true between populates, the
        // default component is removed and the existing small one added.
        clearAllComponents()
        if (model.isSmall()) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }
}
