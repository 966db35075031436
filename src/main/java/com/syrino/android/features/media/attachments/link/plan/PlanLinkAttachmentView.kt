/*
 * Plan link views fill themselves through one default method: it reads the model's attachment into
 * the three setters, then wires removal from the model itself.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

/**
 * Shared setters of the default and small plan link views.
 */
interface PlanLinkAttachmentView : RemovableLinkAttachmentView
{
    fun setTitle(text: String)
    fun setDescription(text: String)
    fun setImage(url: String)

    fun setWithPlanLinkAttachment(model: PlanLinkAttachmentModel)
    {
        // planLinkAttachment casts, so the model must hold a PlanLinkAttachment or this call
        // throws.
        with(model.planLinkAttachment) {
            setTitle(title)
            setDescription(description)
            setImage(imageUrl)
        }
        // When allowEdit is false the listener is still installed; the button is only hidden.
        setOnRemoveListener(model.onRemoveAttachment)
        toggleRemoveLink(model.allowEdit)
    }
}
