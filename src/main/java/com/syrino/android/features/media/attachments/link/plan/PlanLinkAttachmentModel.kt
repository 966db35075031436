/*
 * Plan link model whose planLinkAttachment casts the base attachment, throwing if another type is
 * stored.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class PlanLinkAttachmentModel : BaseAttachmentModel<PlanLinkAttachmentModel>()
{
    val planLinkAttachment: PlanLinkAttachment
        get() = attachment as PlanLinkAttachment
}
