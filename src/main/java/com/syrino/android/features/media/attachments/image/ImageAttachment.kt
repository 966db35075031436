/*
 * Carries an image's asset id, URL and optional aspect ratio for attachment display, plus a
 * callback for the switch-to-background badge. Factories fill it from a post's main image, an
 * AssetData or a comment's image asset. Only the post factory sets aspectRatio, so the other
 * factories keep -1 and leave the ratio to the draft or the default when shown.
 */
package com.syrino.android.features.media.attachments.image

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.presenters.utils.RxUtil

class ImageAttachment : BaseAttachment() {
    var assetId: Long = -1
    var imageUrl: String = String.empty()
    // -1 means no aspect ratio was set
    var aspectRatio: Float = -1f

    /**
     * Starts as an empty action; ImageAttachmentComponent runs it on badge clicks and resets it to
     * empty on detach.
     */
    var onSwitchToBackgroundClicked: MNAction = RxUtil.getEmptyAction()

    companion object {
        fun empty(): ImageAttachment {
            return ImageAttachment()
        }

        fun create(postData: PostData): ImageAttachment {
            return ImageAttachment().apply {
                assetId = postData.mainImageId
                imageUrl = postData.mainImageUrl
                aspectRatio = postData.mainImageAspectRatio
            }
        }

        fun create(assetData: AssetData): ImageAttachment {
            return ImageAttachment().apply {
                assetId = assetData.id
                imageUrl = assetData.assetUrl
            }
        }

        fun create(comment: Comment): ImageAttachment {
            return ImageAttachment().apply {
                val asset = comment.imageAsAsset
                assetId = asset.id
                imageUrl = asset.assetUrl
            }
        }
    }
}
