/*
 * Holds one downloadable file for display as an attachment, with companion factories that copy id,
 * name and URL between it and AssetData or a Comment's first file. A fresh instance is the empty
 * state: assetId -1, blank name and URL, the current network theme's button color and a
 * tap-to-download subtitle.
 */
package com.syrino.android.features.media.attachments.file

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.BaseAttachment
import timber.log.Timber

class FileAttachment : BaseAttachment()
{
    var assetId : Long       = -1
    var fileName  : String   = String.empty()
    var fileUrl   : String   = String.empty()
    /**
     * Read at construction, so each instance takes the button color of whichever network is
     * current when it is created.
     */
    var iconColor : MNColor  = Network.current().theme.buttonColor
    var subtitle    : MNString = MNString.fromStringRes(R.string.tap_to_download_uppercase)

    companion object
    {
        // Copies only id, name and URL back; any other AssetData fields keep their defaults.
        fun asAssetData(fileAttachment: FileAttachment): AssetData
        {
            return with(AssetData()) {
                id = fileAttachment.assetId
                name = fileAttachment.fileName
                assetUrl = fileAttachment.fileUrl

                return@with this
            }
        }

        fun create(assetData: AssetData): FileAttachment
        {
            return FileAttachment().apply {
                assetId = assetData.id
                fileName = assetData.name
                fileUrl = assetData.assetUrl
            }
        }

        fun create(comment: Comment): FileAttachment
        {
            // Only the first attached file is used
            val fileAsset = comment.files.firstOrNull()
            return if (fileAsset != null) {
                FileAttachment().apply {
                    assetId = fileAsset.id
                    fileName = fileAsset.name
                    fileUrl = fileAsset.assetUrl
                }
            } else {
                // With no files, callers get the blank default instance (assetId -1) rather than
                // null, and an error is logged.
                empty().also {
                    Timber.e("Attempting to create a File Attachment from a comment with no files attached.")
                }
            }
        }

        fun empty(): FileAttachment
        {
            return FileAttachment()
        }
    }
}
