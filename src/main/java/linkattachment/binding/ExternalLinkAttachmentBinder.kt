/*
 * Copies an external link attachment's data onto its view in one call: description, favicon,
 * image, title and play icon, then the remove callback and whether the remove control is shown.
 */
package linkattachment.binding

import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentView

/**
 * Static binder that maps an [ExternalLinkAttachmentModel] onto an
 * [ExternalLinkAttachmentView].
 */
object ExternalLinkAttachmentBinder {

    @JvmStatic
    fun bind(view: ExternalLinkAttachmentView, model: ExternalLinkAttachmentModel) {
        val data = model.externalLinkAttachment

        view.setDescription(data.description)
        view.setFavicon(data.faviconUrl, data.faviconTitle)
        view.setImage(data.imageUrl)
        view.setTitle(data.title)
        view.togglePlayIcon(data.isVideo)

        // The remove callback is set even when editing is off; allowEdit only toggles whether the
        // remove control is visible.
        view.setOnRemoveListener(model.onRemoveAttachment)
        view.toggleRemoveLink(model.allowEdit)
    }
}
