/*
 * Gives a negative or empty answer to every draft property, so code that reads it sees no existing
 * attachments, no supported media types and nothing unsaved. The existing-asset getters build a
 * new empty object on each read.
 */
package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData

/**
 * Stands in where no draft is stored: nothing existing, nothing supported, never dirty.
 */
class EmptyDraft : BaseDraft()
{
    override val supportsVideoAttachment: Boolean get() = false
    override val supportsMainImageAsset: Boolean get() = false
    override val imageAssetStyle: String get() = ""

    override val hasExistingImage: Boolean get() = false
    override val hasExistingVideo: Boolean get() = false
    override val hasExistingFile: Boolean get() = false
    override val hasExistingLink: Boolean get() = false

    /**
     * Each read returns a fresh empty AssetData, so changes made to one returned object are not
     * kept.
     */
    override val existingImage: AssetData get() = AssetData()
    override val existingVideo: AssetData get() = AssetData()
    override val existingFile: AssetData get() = AssetData()
    override val existingLink: EmbeddedLinkData get() = EmbeddedLinkData()

    /**
     * Reports no changes, so anything that checks dirtiness treats this draft as having nothing to
     * save.
     */
    override fun isDirty(): Boolean = false
}
