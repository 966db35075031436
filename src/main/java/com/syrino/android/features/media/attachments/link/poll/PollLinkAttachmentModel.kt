/*
 * Poll link model whose pollLinkAttachment casts the base attachment, throwing if another type is
 * stored.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.features.media.attachments.BaseAttachmentModel

class PollLinkAttachmentModel : BaseAttachmentModel<PollLinkAttachmentModel>()
{
    val pollLinkAttachment: PollLinkAttachment
        get() = attachment as PollLinkAttachment
}
