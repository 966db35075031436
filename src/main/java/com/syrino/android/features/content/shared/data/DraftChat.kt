/*
 * Draft for a chat message, which never edits existing content. That is why every "existing" flag
 * is false and each existing asset or link is an empty placeholder. Content is trimmed on input,
 * so the dirty check sees only non-blank text or attachment changes.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData

class DraftChat : BaseDraft()
{
    override fun updateContent(input: String)
    {
        // Trimming here means finalizeContent can return content unchanged.
        content = input.trim()
    }

    override val supportsVideoAttachment: Boolean get() = false
    override val supportsMainImageAsset: Boolean get() = false
    override val imageAssetStyle: String get() = "comment"

    override val hasExistingImage: Boolean get() = false
    override val hasExistingVideo: Boolean get() = false
    override val hasExistingFile: Boolean get() = false
    override val hasExistingLink: Boolean get() = false

    override val existingImage: AssetData get() = AssetData()
    override val existingVideo: AssetData get() = AssetData()
    override val existingFile: AssetData get() = AssetData()
    override val existingLink: EmbeddedLinkData get() = EmbeddedLinkData()

    override fun finalizeContent(): String = content
    override fun isDirty(): Boolean = !content.isBlank() || isAttachmentDirty()
}
