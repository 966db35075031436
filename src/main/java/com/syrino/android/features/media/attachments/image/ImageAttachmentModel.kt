/*
 * Exposes an image attachment and its draft to ImageAttachmentComponent, deciding the aspect-ratio
 * source and badge visibility. Every draft-based property looks the draft up again in
 * DraftRepository by draftRepositoryKey on each read.
 */
package com.syrino.android.features.media.attachments.image

import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.media.attachments.BaseAttachmentModel

class ImageAttachmentModel() : BaseAttachmentModel<ImageAttachmentModel>() {

    /**
     * Unchecked cast: throws ClassCastException if the attachment is not an ImageAttachment.
     */
    val imageAttachment: ImageAttachment
        get() = attachment as ImageAttachment

    val imageUrl: String
        get() = imageAttachment.imageUrl

    val hasDraftAspectRatioOverride: Boolean
        get() {
            // Counts as an override only when the stored draft is a DraftMiveRo whose ratio is
            // not the -1 sentinel.
            return DraftRepository.get(draftRepositoryKey)
                .let { (it as? DraftMiveRo) }
                .let { it != null && it.imageAspectRatio != -1f }
        }

    val hasAttachmentAspectRatioOverride: Boolean
        get() = imageAttachment.aspectRatio != -1f

    val draftAspectRatioOverride: Float
        get() {
            // Returns -1 when no DraftMiveRo is stored, so callers check
            // hasDraftAspectRatioOverride first.
            return DraftRepository.get(draftRepositoryKey)
                .let { it as? DraftMiveRo }
                ?.imageAspectRatio
                ?: -1f
        }

    val showMakeBackgroundSelection: Boolean
        get() {
            // Needs both editing rights and a stored DraftMiveRo draft.
            return allowEdit && DraftRepository.get(draftRepositoryKey) is DraftMiveRo
        }
}
