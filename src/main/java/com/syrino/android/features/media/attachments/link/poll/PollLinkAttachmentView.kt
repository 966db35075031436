package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

/**
 * Shared setters of the default and small poll link views, filled by PollLinkAttachmentBinder.
 */
interface PollLinkAttachmentView : RemovableLinkAttachmentView
{
    fun setQuestion(text: String)
    fun setBackgroundColor(tag: Tag)
    fun setBadge(tag: Tag)
}
