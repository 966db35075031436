package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.features.media.attachments.BaseAttachmentModel

/**
 * Space link model whose spaceLinkAttachment casts the base attachment, throwing if another type
 * is stored.
 */
class SpaceLinkAttachmentModel : BaseAttachmentModel<SpaceLinkAttachmentModel>()
{
    val spaceLinkAttachment: SpaceLinkAttachment
        get() = attachment as SpaceLinkAttachment
}
