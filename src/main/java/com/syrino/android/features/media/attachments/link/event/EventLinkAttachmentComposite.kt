/*
 * Shows an event link attachment in one of two layouts, both built once at construction with the
 * same model.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class EventLinkAttachmentComposite
(model: EventLinkAttachmentModel) : BaseCompositeComponent<EventLinkAttachmentComposite, EventLinkAttachmentModel>(model) {
    private val defaultComponent = EventLinkAttachmentDefaultComponent(model)

    private val smallComponent = EventLinkAttachmentSmallComponent(model)

    override fun onSetupComponents() {

    }

    override fun onPopulateView() {
        // Clears the previously added child first, so only the child matching model.isSmall() is
        // shown after each populate.
        clearAllComponents()
        if (model.isSmall()) {
            addComponent(smallComponent)
        } else {
            addComponent(defaultComponent)
        }
    }

    override fun onRenderLayout() {

    }
}
