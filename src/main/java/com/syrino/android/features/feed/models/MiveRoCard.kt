/*
 * Turns a feed post into a card and derives what it displays: image URLs for a cropped layout or a
 * full-size background, question labels, the file attachments and an embedded link. The aspect
 * ratio of the main image decides the layout. If it lies within the range AppConfig gives, the
 * image is shown cropped; otherwise it is treated as a background, and that choice also sets
 * contrastStyle. Nothing is cached, so each getter recomputes from the post. The cropped URL and
 * height need a Context to resolve the side margin.
 */
package com.syrino.android.features.feed.models

import android.content.Context
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.between
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.models.utils.images.ImgUtil

class MiveRoCard(feedData: FeedData) : PostCard(feedData) {

    /**
     * Both the width and the height subtract the same margin, so the requested image matches the
     * displayed crop. If the image cannot be cropped, this returns an empty string.
     */
    fun getCroppedImageUrl(context: Context): String {
        return if (hasCroppedImage) {
            ImgUtil.generateImagePath(post.mainImageUrl, Config.getScreenWidth() - context.resolveDimen(R.dimen.pixel_20dp) * 2, getCroppedImageHeight(context), ImageFitType.FIT_CROP)
        } else {
            String.empty()
        }
    }

    val largeScaleImageUrl: String
        get() = if (hasMainImage) {
            ImgUtil.generateImagePath(post.mainImageUrl, ImgUtil.IMAGE_SIZE_MAX, ImgUtil.IMAGE_SIZE_MAX, ImageFitType.FIT_CROP)
        } else {
            String.empty()
        }

    /**
     * The margin is subtracted on both sides. For example, a 1080 px screen with a 60 px margin
     * leaves 960 px, and that width and the aspect ratio give the height.
     */
    fun getCroppedImageHeight(context: Context): Int {
        val screenWidthMinusPadding = Config.getScreenWidth() - context.resolveDimen(R.dimen.pixel_20dp) * 2
        return Config.getHeightFromRatio(screenWidthMinusPadding, post.mainImageAspectRatio)
    }

    /**
     * With a main image, exactly one of hasCroppedImage and hasBackgroundImage is true; without a
     * main image, neither is.
     */
    val hasCroppedImage: Boolean
        get() = hasMainImage && post.mainImageAspectRatio.between(AppConfig.getMinimumImageCroppingAspectRatio(), AppConfig.getMaximumImageCroppingAspectRatio())

    val hasBackgroundImage: Boolean
        get() = hasMainImage && !hasCroppedImage

    override val canCurrentUserEdit: Boolean
        get() = isHostOrModeratorOrCreator

    override val contrastStyle: Int
        get() = if (hasBackgroundImage) 1 else super.contrastStyle

    val questionTag: Tag
        get() = tags.firstOrNull { it.type == "Question" } ?: Tag.empty()

    override val postTypePluralFriendly: MNString
        get() = if (post.isQuestion) {
            MNString.fromStringRes(R.string.questions)
        } else {
            super.postTypePluralFriendly
        }

    override val postTypeFriendly: MNString
        get() = if (post.isQuestion) {
            MNString.fromStringRes(R.string.question)
        } else {
            super.postTypeFriendly
        }

    val files: List<AssetData>
        get() = post.files

    val firstFileAttachment: AssetData
        get() = if (hasFileAttachment) files.first() else AssetData()

    val hasFileAttachment: Boolean
        get() = files.isNotEmpty()

    val embeddedLink: EmbeddedLinkData
        get() = post.embeddedLink

    val hasEmbeddedLink: Boolean
        get() = embeddedLink.isNotEmpty()

    companion object {

        @DimenRes
        const val CROPPED_IMAGE_SIDE_MARGINS_RES = R.dimen.pixel_20dp

        fun empty(): MiveRoCard {
            return MiveRoCard(FeedData())
        }
    }
}
