/*
 * Poll link data built from embedded link JSON. It holds the base link fields plus the poll id and
 * space tag, both taken from the linked post when there is one.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment

class PollLinkAttachment : BaseLinkAttachment()
{
    /**
     * Stays at -1 after empty() or when create finds no post.
     */
    var pollId: Long = -1
    var spaceTag = Tag.empty()

    companion object
    {
        fun create(embeddedLinkData: EmbeddedLinkData): PollLinkAttachment
        {
            return PollLinkAttachment().apply {
                linkId = embeddedLinkData.id
                title = embeddedLinkData.title
                url = embeddedLinkData.url
                // With no post, pollId stays -1 and spaceTag stays Tag.empty().
                embeddedLinkData.post?.let {
                    pollId = it.id
                    spaceTag = it.spaceTag
                }
            }
        }

        fun empty() = PollLinkAttachment()
    }
}
