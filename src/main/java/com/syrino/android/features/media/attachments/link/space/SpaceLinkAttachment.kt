/*
 * Space link data built from embedded link JSON. It holds the base link fields, then image and
 * description taken straight from the link data, then the space id and avatar taken from the
 * nested space when present.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class SpaceLinkAttachment : BaseLinkAttachment()
{
    /**
     * -1 remains after empty() or when create finds no space.
     */
    var spaceId: Long = -1
    var imageUrl = String.empty()
    var description = String.empty()
    var avatarImageUrl = String.empty()

    companion object
    {
        fun create(embeddedLinkData: EmbeddedLinkData): SpaceLinkAttachment
        {
            return SpaceLinkAttachment().apply {
                linkId = embeddedLinkData.id
                title = embeddedLinkData.title
                url = embeddedLinkData.url
                // Copied from the link itself rather than the nested space, so they are set even
                // when space is null.
                imageUrl = embeddedLinkData.imageUrl
                description = embeddedLinkData.description
                // With no space, spaceId stays -1 and avatarImageUrl stays empty.
                embeddedLinkData.space?.let {
                    spaceId = it.id
                    avatarImageUrl = it.avatarImageUrl
                }
            }
        }

        // Identical to calling the constructor: every field keeps its default.
        fun empty() = SpaceLinkAttachment()
    }
}
