/*
 * Copies an event link attachment's title, date with timezone flag, image and badge from the model
 * onto its view in one pass, then wires removal to the model's callback and shows the remove
 * control only when the model allows editing.
 */
package attachments

import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentView

internal object EventLinkAttachmentBinder {

    fun bind(
        view: EventLinkAttachmentView,
        model: EventLinkAttachmentModel
    ) {
        with(model.eventLinkAttachment) {
            view.setTitle(title)
            view.setDate(dateTime, shouldShowTimezone)
            view.setImage(imageUrl)
            view.setBadge(spaceTag)
            view.setOnRemoveListener(model.onRemoveAttachment)
            view.toggleRemoveLink(model.allowEdit)
        }
    }
}
