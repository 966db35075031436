package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

/**
 * Contract that both the default and the small view implement, so one binder can fill either. It
 * offers a whole-model setter plus per-field setters, and inherits the remove-button methods from
 * RemovableLinkAttachmentView.
 */
interface InternalLinkAttachmentView : RemovableLinkAttachmentView {
    fun setWithInternalLinkAttachment(model: InternalLinkAttachmentModel)
    fun setTitle(text: String)
    fun setDescription(text: String)
    fun setImage(url: String)
    fun setBadge(tag: Tag)
}
