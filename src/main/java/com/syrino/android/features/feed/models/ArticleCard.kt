/*
 * Models a feed card for article-style posts. It supplies styled full text, a header image URL
 * sized to the screen, and flags that hide attribution and tags for space and event pages. The
 * companion factory picks CourseItemCard for course-item prompts, so course items get that
 * subclass only when they are built through create.
 */
package com.syrino.android.features.feed.models

import android.content.Context
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.data.constants.PostPromptType
import com.syrino.android.data.json.FeedData
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.models.utils.ArticleUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.images.ImgUtil

open class ArticleCard(feedData: FeedData) : PostCard(feedData) {

    fun getArticleFullText(context: Context): String {
        // The link color comes from the owning space's theme, so links in the article use that
        // space's color.
        return ArticleUtil.kajiggerArticle(
            context,
            AppConfig.postDetailCss,
            AppConfig.postDetailCssOverride,
            owningSpaceTag.theme.linkColor.get(context),
            postText
        )
    }

    fun getHeaderImageUrl(context: Context): String {
        // Requests the image at full screen width and a 220dp height, cropped to fit.
        return ImgUtil.generateImagePath(
            post.mainImageUrl, Config.screenWidth, context.resolveDimen(HEADER_IMAGE_HEIGHT_RES),
            ImageFitType.FIT_CROP
        )
    }

    open override fun getStoryAndAttributionContrastStyle(isDetailMode: Boolean): Int {
        val noHeaderVisual = !hasMainImage && !hasVideoAttachment
        // Returns style 1 when the card has a main image or video and is not in detail mode. For
        // example, a post with a main image shown in detail mode falls through to the parent's
        // choice.
        return if(!noHeaderVisual && !isDetailMode) 1 else super.getStoryAndAttributionContrastStyle(isDetailMode)
    }

    val articleSimpleText: String
        get() = StringUtil.minifySpaces(post.simpleText)

    override val canCurrentUserEdit: Boolean
        get() = isHostOrModeratorOrCreator

    override val cheeringEnabled: Boolean
        get() = post.cheersEnabled

    /**
     * False for empty and file attachments; every other attachment type counts as a heading
     * visual.
     */
    val hasHeadingVisual: Boolean
        get() = postAttachment !is EmptyAttachment && postAttachment !is FileAttachment

    val shouldShowAttribution: Boolean
        get() = post.type != "space_page" && post.type != "event_page"

    val shouldShowTags: Boolean
        get() = post.type != "space_page" && post.type != "event_page"

    companion object {
        @DimenRes
        private const val HEADER_IMAGE_HEIGHT_RES = R.dimen.pixel_220dp

        fun create(feedData: FeedData): ArticleCard {
            return if (PostPromptType.isCourseItem(feedData.post.promptType)) {
                CourseItemCard(feedData)
            } else {
                ArticleCard(feedData)
            }
        }
    }
}
