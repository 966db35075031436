package app.attachments2

import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentView

/**
 * Copies the internal link attachment's fields onto the view and wires removal; the remove link is
 * shown or hidden by the model's allowEdit flag.
 */
object InternalLinkAttachmentBinder {
    @JvmStatic
    fun bind(view: InternalLinkAttachmentView, model: InternalLinkAttachmentModel) {
        view.run {
            title = model.internalLinkAttachment.title
            description = model.internalLinkAttachment.description
            image = model.internalLinkAttachment.imageUrl
            badge = model.internalLinkAttachment.spaceTag
            onRemoveListener = model.onRemoveAttachment
            toggleRemoveLink(model.allowEdit)
        }
    }
}
