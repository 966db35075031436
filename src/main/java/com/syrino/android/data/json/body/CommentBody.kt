/*
 * Builds the request body for saving a DraftComment, carrying its text plus at most one attachment
 * reference chosen from the draft's state.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.content.shared.data.DraftComment

class CommentBody private constructor() {
    @SerializedName(value = "text")
    private var text: String? = null

    @SerializedName(value = "image_id")
    private var imageId: Long? = null

    @SerializedName(value = "asset_ids")
    private var assetIds: List<Long>? = null

    @SerializedName(value = "embedded_link_id")
    private var linkId: Long? = null

    companion object {
        @JvmStatic
        fun createFromDraft(draft: DraftComment): CommentBody = CommentBody().apply {
            text = draft.finalizeContent()

            // When the attachment changed, the new upload or resolved link is sent; the checks run
            // in order, so an image wins over a file and a file over a link, and a deletion or no
            // match leaves all three attachment fields null.
            if (draft.isAttachmentDirty) {
                when {
                    draft.hasUploadedImageAsset -> {
                        imageId = draft.newAsset().id
                    }
                    draft.hasUploadedFileAsset -> {
                        assetIds = listOf(draft.newAsset().id)
                    }
                    draft.hasResolvedLink -> {
                        linkId = draft.getNewLink().id
                    }
                    draft.deleteExistingAttachment -> { }
                    else -> { }
                }
            } else {
                // With the attachment unchanged, the ids of the original comment's image, first
                // file or link are sent again, in the same order of precedence.
                when {
                    draft.hasExistingImage -> {
                        imageId = draft.original.imageAsAsset.id
                    }
                    draft.hasExistingFile -> {
                        assetIds = listOf(draft.original.files.first().id)
                    }
                    draft.hasExistingLink -> {
                        linkId = draft.original.embeddedLink.id
                    }
                    else -> { }
                }
            }
        }
    }
}
