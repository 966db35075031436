/*
 * Builds an event link attachment from embedded link data. Link id, title, image and url always
 * come from the data, while event id, space tag, start time and timezone flag are filled only when
 * the data carries a post.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.empty
import com.syrino.android.features.media.attachments.link.base.BaseLinkAttachment
import org.threeten.bp.ZonedDateTime

class EventLinkAttachment : BaseLinkAttachment()
{
    var eventId: Long = -1
    var imageUrl = String.empty()
    /**
     * Defaults to the moment of construction, so an attachment without event data shows that time.
     */
    var dateTime = ZonedDateTime.now()!!
    var shouldShowTimezone = true
    var spaceTag = Tag.empty()

    companion object
    {
        fun create(embeddedLinkData: EmbeddedLinkData): EventLinkAttachment
        {
            return EventLinkAttachment()
                .apply {
                    linkId = embeddedLinkData.id
                    title = embeddedLinkData.title
                    imageUrl = embeddedLinkData.imageUrl
                    url = embeddedLinkData.url
                    embeddedLinkData.post?.let{ postData ->
                        eventId = postData.id
                        spaceTag = postData.spaceTag
                        (postData as? EventData)?.let{
                            Event(it).run {
                                dateTime = eventStart
                                shouldShowTimezone = shouldShowTimezone()
                            }
                        }
                    }
                }
        }

        fun empty() = EventLinkAttachment()
    }
}
