/*
 * internalLinkAttachment casts the inherited attachment on each access, failing with
 * ClassCastException for other kinds.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class InternalLinkAttachmentModel : BaseAttachmentModel<InternalLinkAttachmentModel>()
{
    val internalLinkAttachment: InternalLinkAttachment
        get() = attachment as InternalLinkAttachment
}
