/*
 * Contract shared by both external link views, so either layout can be filled through the same
 * setters. Removal support comes from RemovableLinkAttachmentView.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView

interface ExternalLinkAttachmentView : RemovableLinkAttachmentView
{
    fun setFavicon(url: String, name: String)
    fun setDescription(text: String)
    fun setImage(url: String)
    fun setTitle(text: String)
    fun setWithExternalLinkAttachment(model: ExternalLinkAttachmentModel)
    fun togglePlayIcon(show: Boolean)
}
