package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

/**
 * Shared surface of the default and small space link views, filled by SpaceLinkAttachmentBinder.
 */
interface SpaceLinkAttachmentView : RemovableLinkAttachmentView
{
    var title: String
    var description: String

    fun setImage(url: String)
    fun setAvatar(url: String)
}
