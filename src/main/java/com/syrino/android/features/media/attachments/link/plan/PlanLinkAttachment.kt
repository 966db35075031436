/*
 * A plan link attachment adds an image URL and a description to the base link fields. create
 * copies id, title, URL, image URL and description from an embedded link record. empty returns an
 * instance whose image URL and description start as String.empty().
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class PlanLinkAttachment : BaseLinkAttachment()
{
    var imageUrl = String.empty()
    var description = String.empty()

    companion object
    {
        fun create(embeddedLinkData: EmbeddedLinkData): PlanLinkAttachment
        {
            return PlanLinkAttachment().apply {
                linkId = embeddedLinkData.id
                title = embeddedLinkData.title
                url = embeddedLinkData.url
                imageUrl = embeddedLinkData.imageUrl
                description = embeddedLinkData.description
            }
        }

        fun empty() = PlanLinkAttachment()
    }
}
