package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.features.media.attachments.BaseAttachmentModel
import com.syrino.android.models.utils.UrlUtil

class EventLinkAttachmentModel : BaseAttachmentModel<EventLinkAttachmentModel>()
{
    val eventLinkAttachment: EventLinkAttachment
        get() = attachment as EventLinkAttachment

    /** A click handler takes precedence; without one the event link is opened. */
    fun openEvent()
    {
        if (hasClickHandler()) {
            signalClick()
        } else {
            UrlUtil.handleUrl(eventLinkAttachment.url)
        }
    }
}
