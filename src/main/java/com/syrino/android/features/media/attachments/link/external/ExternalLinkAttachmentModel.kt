/*
 * externalLinkAttachment re-casts the base attachment on every read; any other attachment kind
 * throws ClassCastException.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class ExternalLinkAttachmentModel : BaseAttachmentModel<ExternalLinkAttachmentModel>()
{
    val externalLinkAttachment: ExternalLinkAttachment
        get() = attachment as ExternalLinkAttachment
}
