/*
 * Builds internal link attachment records from embedded link data, either directly or through a
 * comment's embedded link. It fills the base link fields (id, url, title) and adds an image URL, a
 * description and a space tag.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class InternalLinkAttachment : BaseLinkAttachment() {
    var imageUrl: String = String.empty()
    var description: String = String.empty()
    var spaceTag: Tag = Tag.empty()

    companion object {
        fun create(embeddedLinkData: EmbeddedLinkData): InternalLinkAttachment {
            return InternalLinkAttachment().apply {
                linkId = embeddedLinkData.id
                url = embeddedLinkData.url
                imageUrl = embeddedLinkData.imageUrl
                title = embeddedLinkData.title
                description = embeddedLinkData.description
                // spaceTag is overwritten only when the embedded data carries a post; otherwise it
                // keeps the Tag.empty() value from its field initializer.
                embeddedLinkData.post?.let { spaceTag = it.spaceTag }
            }
        }

        fun create(comment: Comment): InternalLinkAttachment {
            // Delegates to the EmbeddedLinkData overload, so both creation paths fill fields
            // identically.
            return this.create(comment.embeddedLink)
        }

        fun empty() = InternalLinkAttachment()
    }
}
