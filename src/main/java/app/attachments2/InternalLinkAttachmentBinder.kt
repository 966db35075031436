/*
 * Copies the link attachment's title, description, image URL and space tag into the view, wires
 * the remove callback, and shows or hides the remove link depending on whether the model allows
 * editing.
 */
package app.attachments2

import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentView

object InternalLinkAttachmentBinder {
    @JvmStatic
    fun bind(view: InternalLinkAttachmentView, model: InternalLinkAttachmentModel) {
        view.run {
            setTitle(model.internalLinkAttachment.title)
            setDescription(model.internalLinkAttachment.description)
            setImage(model.internalLinkAttachment.imageUrl)
            setBadge(model.internalLinkAttachment.spaceTag)
            setOnRemoveListener(model.onRemoveAttachment)
            toggleRemoveLink(model.allowEdit)
        }
    }
}
