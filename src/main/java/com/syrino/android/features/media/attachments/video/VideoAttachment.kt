package com.syrino.android.features.media.attachments.video

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.data.json.AssetData
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment

@StabilityInferred(parameters = 0)
class VideoAttachment : BaseAttachment() {

    // region Object lifecycle
    companion object {
        /** Empty VideoAttachment. */
        fun empty(): VideoAttachment {
            // Left at the defaults: empty thumbnail and a video ID of -1.
            return VideoAttachment()
        }

        /**
         * Create a VideoAttachment from video and image AssetData.
         *
         * @param videoAssetData Asset data for the video.
         * @param imageAssetData Asset data for the video's thumbnail.
         * @return Created VideoAttachment.
         */
        fun create(videoAssetData: AssetData, imageAssetData: AssetData = AssetData()): VideoAttachment {
            // Only the status and ID come from the video asset; the thumbnail URL always comes
            // from the image asset, which defaults to an empty AssetData.
            val attachment = VideoAttachment()
            attachment.thumbnail = ImageAttachment.create(imageAssetData)

            // The status string drives which state VideoAttachmentComponent shows ("failed",
            // "complete", "processing", "starting").
            attachment.assetStatus = videoAssetData.status
            // Replaces the -1 default, which marks an attachment with no video ID.
            attachment.videoId = videoAssetData.id

            return attachment
        }
    }

    // endregion

    /** The thumbnail of the video. */
    var thumbnail: ImageAttachment = ImageAttachment.empty()
    /** The URL for the thumbnail frame to show for the video. */
    val thumbnailUrl: String
        get() = thumbnail.imageUrl
    /** The ID for the video. */
    var videoId: Long = -1
    /** Upload state of the video asset: "starting", "processing", "complete" or "failed". */
    var assetStatus: String = ""

}
