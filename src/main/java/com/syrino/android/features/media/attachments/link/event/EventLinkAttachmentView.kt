/*
 * Content setters shared by the default and small event link views, so that
 * EventLinkAttachmentBinder can fill either one. The removal listener and toggle come from
 * RemovableLinkAttachmentView.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.data.models.Tag
import com.syrino.android.features.media.attachments.link.base.RemovableLinkAttachmentView
import org.threeten.bp.ZonedDateTime

interface EventLinkAttachmentView :
    RemovableLinkAttachmentView {
    fun setImage(url: String)
    fun setTitle(text: String)
    fun setBadge(tag: Tag)
    fun setWithEventLinkAttachment(model: EventLinkAttachmentModel)
    fun setDate(dateTime: ZonedDateTime, shouldShowTimezone: Boolean)
}
