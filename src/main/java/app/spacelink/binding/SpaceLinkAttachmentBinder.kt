/*
 * Copies a space link attachment's title, image, description and avatar from the model onto the
 * view, then sets the remove listener and toggles the remove link according to allowEdit.
 */
package app.spacelink.binding

import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentView

object SpaceLinkAttachmentBinder {
    @JvmStatic
    fun bindAttachment(
        spaceLinkAttachmentView: SpaceLinkAttachmentView,
        model: SpaceLinkAttachmentModel
    ) {
        // Inside apply, the unqualified names refer to the attachment's properties, while the view
        // is always named explicitly.
        model.spaceLinkAttachment.apply {
            spaceLinkAttachmentView.title = title
            spaceLinkAttachmentView.setImage(imageUrl)
            spaceLinkAttachmentView.description = description
            spaceLinkAttachmentView.setAvatar(avatarImageUrl)
        }
        spaceLinkAttachmentView.setOnRemoveListener(model.onRemoveAttachment)
        spaceLinkAttachmentView.toggleRemoveLink(model.allowEdit)
    }
}
