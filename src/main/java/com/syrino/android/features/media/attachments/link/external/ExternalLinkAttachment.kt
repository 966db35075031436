/*
 * Holds the display data for one embedded external link: preview image, description, favicon and a
 * numeric media kind, plus the id, title and url set through the base class. create copies these
 * from an EmbeddedLinkData and turns its media type string into the kind code. empty returns a
 * blank instance whose kind stays at the unset value, so none of isVideo, isLink or isImage is
 * true for it.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class ExternalLinkAttachment : BaseLinkAttachment()
{
    var imageUrl: String = String.empty()
    var description: String = String.empty()
    var faviconUrl: String = String.empty()
    var faviconTitle: String = String.empty()

    // 0: link, 1: video, 2: image; 4 until set from link data
    var type: Int = 4

    val isVideo: Boolean
        get() = type == 1

    val isLink: Boolean
        get() = type == 0

    val isImage: Boolean
        get() = type == 2

    companion object
    {
        fun empty(): ExternalLinkAttachment = ExternalLinkAttachment()

        fun create(embeddedLinkData: EmbeddedLinkData): ExternalLinkAttachment
        {
            val attachment = ExternalLinkAttachment()
            attachment.apply {
                linkId = embeddedLinkData.id
                imageUrl = embeddedLinkData.imageUrl
                title = embeddedLinkData.title
                description = embeddedLinkData.description
                faviconUrl = embeddedLinkData.faviconUrl
                faviconTitle = embeddedLinkData.providerName
                url = embeddedLinkData.url
                // Any other mediaType string falls back to 0, so an attachment built by create
                // always has exactly one of the three checks true; for example "rich" maps to 0
                // and reads as isLink.
                type = when(embeddedLinkData.mediaType)
                {
                    "video" -> 1
                    "photo" -> 2
                    else -> 0
                }
            }
            return attachment
        }
    }
}
