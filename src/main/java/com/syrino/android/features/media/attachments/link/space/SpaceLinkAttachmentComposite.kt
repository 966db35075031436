/*
 * Holds both space link components for one shared model and attaches exactly one of them, the
 * small or the default, on each populate.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class SpaceLinkAttachmentComposite(model: SpaceLinkAttachmentModel) :
    BaseCompositeComponent<SpaceLinkAttachmentComposite, SpaceLinkAttachmentModel>(model)
{
    private val defaultComponent = SpaceLinkAttachmentDefaultComponent(model)
    private val smallComponent = SpaceLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() = Unit

    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        // Clearing first keeps one child attached; a change in isSmall() between populates swaps
        // which component is shown.
        clearAllComponents()
        if (model.isSmall()) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }
}
