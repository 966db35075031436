/*
 * Builds a default view and a small view of the same model once. On each populate it clears its
 * children and adds only the one that model.isSmall() selects. Setup and layout do nothing.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class PlanLinkAttachmentComposite(model: PlanLinkAttachmentModel) :
    BaseCompositeComponent<PlanLinkAttachmentComposite, PlanLinkAttachmentModel>(model)
{
    private val defaultComponent = PlanLinkAttachmentDefaultComponent(model)
    private val smallComponent = PlanLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() = Unit

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        clearAllComponents()
        if (model.isSmall()) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }
}
