/*
 * Builds a collection link attachment from embedded link data, copying the link id and url and,
 * when the data carries a collection, that collection's name, id and avatar urls.
 */
package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class CollectionLinkAttachment : BaseLinkAttachment()
{
    var collectionId: Long = -1
    var avatarUrls: List<String> = emptyList()

    companion object
    {
        fun create(embeddedLinkData: EmbeddedLinkData): CollectionLinkAttachment
        {
            return CollectionLinkAttachment()
                .apply {
                    linkId = embeddedLinkData.id
                    url = embeddedLinkData.url
                    // With no collection, title stays empty, collectionId stays -1 and avatarUrls
                    // stays an empty list.
                    embeddedLinkData.spacesCollection?.let {
                        title = it.name
                        collectionId = it.id
                        avatarUrls = it.avatarUrls
                    }
                }
        }

        fun empty() = CollectionLinkAttachment()
    }
}
