/*
 * Identifies attachment kinds by Int and builds localised texts for an alert about removing an
 * attachment. getAlertTitleFromMediaType supplies the title and getExistingMediaTypeText names the
 * attachment already present. getAlertSubTitleFromMediaType combines that name with the new kind
 * into the body through buildRemoveAttachmentMessage. FILE, ANY and unknown values all share the
 * file texts.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    MediaType.LINK,
    MediaType.VIDEO_LINK,
    MediaType.IMAGE,
    MediaType.FILE,
    MediaType.ANY
)
annotation class MediaType
{
    companion object
    {
        const val LINK = 0
        const val VIDEO_LINK = 1
        const val IMAGE = 2
        const val FILE = 3
        const val ANY = 4

        fun getExistingMediaTypeText(existingMediaType: Int): MNString =
            when (existingMediaType)
            {
                MediaType.LINK -> MNString.fromStringRes(R.string.alert_composer_link_media_type)
                MediaType.VIDEO_LINK -> MNString.fromStringRes(R.string.alert_composer_video_media_type)
                MediaType.IMAGE -> MNString.fromStringRes(R.string.alert_composer_image_media_type)
                else -> MNString.fromStringRes(R.string.alert_composer_file_media_type)
            }

        fun getAlertSubTitleFromMediaType(
            newMediaType: Int,
            existingMediaTypeText: MNString
        ): MNString {
            // Example: a new IMAGE with a link already attached yields the remove-attachment text
            // filled with article_an, the image type text and the link text. Every other new type
            // takes article_a.
            return when (newMediaType)
            {
                MediaType.LINK -> R.string.alert_composer_link_media_type
                MediaType.VIDEO_LINK -> R.string.alert_composer_video_media_type
                MediaType.IMAGE -> R.string.alert_composer_image_media_type
                else -> R.string.alert_composer_file_media_type
            }
                .let { stringRes ->
                    val articleStringRes = if (newMediaType == MediaType.IMAGE) {
                        R.string.article_an
                    } else R.string.article_a

                    buildRemoveAttachmentMessage(
                        MNString.fromStringRes(articleStringRes),
                        MNString.fromStringRes(stringRes),
                        existingMediaTypeText
                    )
                }
        }

        fun getAlertTitleFromMediaType(mediaType: Int): MNString =
            MNString.fromStringRes(
                when (mediaType) {
                    LINK -> R.string.alert_composer_remove_link_title
                    VIDEO_LINK -> R.string.alert_composer_remove_video_title
                    IMAGE -> R.string.alert_composer_remove_image_title
                    else -> R.string.alert_composer_remove_file_title
                }
            )

        // Passes the three MNStrings as format arguments of alert_composer_remove_attachment in
        // the order article, new type, existing type, so the resource's placeholders must follow
        // that order.
        fun buildRemoveAttachmentMessage(
            articleStringRes: MNString,
            stringRes: MNString,
            existingMediaType: MNString
        ): MNString {
            return MNString.fromStringRes(
                R.string.alert_composer_remove_attachment,
                articleStringRes,
                stringRes,
                existingMediaType
            )
        }
    }
}
