/*
 * Fills a post discovery card in one of three layouts: an embedded-link preview, a main image, or
 * text only. An embedded link wins over a main image. populate first resets every view property it
 * may change later (visibility, colors, margins, RelativeLayout rules, max lines), so values left
 * by an earlier post on the same holder are overwritten. It then applies the overrides for the
 * chosen case. A second pass loads content in the same link-then-image order, and a posted
 * callback trims the text's line count once the layout is known.
 */
package com.syrino.android.features.carousel.populators

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.removeRelativeLayoutRule
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsHeightRes
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.fragments.MBFragment

class DiscoveryCardPostPopulator : DiscoveryCardBasePopulator<DiscoveryCardAdapter.PostViewHolder> {
    /**
     * Used as the requested image width and, for uncropped images, as the height too, giving a
     * square request.
     */
    @JvmField @DimenRes val cardSizeRes: Int = R.dimen.discovery_card_size
    /**
     * Used both as the cropped image view's height and as the height asked for in the image URL,
     * so the loaded image matches the view it fills.
     */
    @JvmField @DimenRes val headerImageHeightRes: Int = R.dimen.component_dynamic_header_image_height

    constructor(adapter: DiscoveryCardAdapter, fragment: MBFragment, holder: DiscoveryCardAdapter.PostViewHolder) : super(adapter, fragment, holder) {}

    fun populate(post: Post) {
        populateBottom(post)
        setClickHandler(post, mHolder.postLayout, mHolder.postTextView)

        // Set defaults
        mHolder.postLinkLayout.gone()
        mHolder.postMainImageView.gone()
        mHolder.postNameTextView.setTextColorRes(R.color.grey_3)
        mHolder.postAvatarImageView.setBorderColor(mHolder.itemView.resolveColor(R.color.grey_4))
        mHolder.postTextView.setTextColorRes(R.color.grey_3)
        mHolder.postTextView.setMaxLines(5)
        mHolder.postTextView.setMarginsRes(R.dimen.pixel_10dp, R.dimen.pixel_12dp, R.dimen.pixel_10dp, R.dimen.discovery_card_bottom_margin)
        // The default text position is below the avatar and not pinned to the parent bottom. The
        // cropped-image branch reverses both rules, so both must be restored here.
        mHolder.postTextView.removeRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        mHolder.postTextView.addRelativeLayoutRule(RelativeLayout.BELOW, R.id.post_avatar_image)

        mHolder.postMainImageView.setMargins(0, 0, 0, 0)
        mHolder.postMainImageView.clearColorFilter()
        // All three rules the cropped branch may add are removed, because rules stay on the layout
        // params until cleared.
        mHolder.postMainImageView.removeRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        mHolder.postMainImageView.removeRelativeLayoutRule(RelativeLayout.BELOW)
        mHolder.postMainImageView.removeRelativeLayoutRule(RelativeLayout.ABOVE)
        mHolder.postMainImageView.setMaxHeight(0)
        // The default is a 1dp grey stroke; the uncropped-image branch replaces it with a 0dp
        // stroke.
        ColorPainter.paintBackgroundStroke(mHolder.postLayout, R.dimen.pixel_1dp, R.color.grey_7)

        if (post.hasEmbeddedLink()) {
            mHolder.postLinkLayout.visible()
            mHolder.postTextView.setMaxLines(1)
            // With a link preview, the text shrinks to one line and drops its top and bottom
            // margins to leave room for the preview.
            mHolder.postTextView.setMargins(null, 0, null, 0)
        } else if (post.hasMainImageUrl()) {
            mHolder.postMainImageView.visible()
            if (post.isMainImageCropped()) {
                mHolder.postMainImageView.setLayoutParamsHeightRes(headerImageHeightRes)
                // With text, the bottom margin is just 4dp. Without text, the bottom height is
                // added to the 4dp so the image stops above the card's bottom area.
                val imageViewBottomMargin: Int = mHolder.itemView.resolveDimen(R.dimen.pixel_4dp) + (if (post.hasText()) 0 else mHolder.itemView.resolveDimen(R.dimen.discovery_card_bottom_height))
                mHolder.postMainImageView.setMargins(
                    mHolder.itemView.resolveDimen(R.dimen.pixel_8dp),
                    mHolder.itemView.resolveDimen(R.dimen.pixel_4dp),
                    mHolder.itemView.resolveDimen(R.dimen.pixel_8dp),
                    imageViewBottomMargin
                )
                mHolder.postMainImageView.addRelativeLayoutRule(RelativeLayout.BELOW, R.id.post_avatar_image)
                // With text, the image sits between the avatar and the text. Without text, it
                // stretches down to the parent's bottom edge.
                if (post.hasText()) {
                    mHolder.postMainImageView.addRelativeLayoutRule(RelativeLayout.ABOVE, R.id.post_text_view)
                } else {
                    mHolder.postMainImageView.addRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }

                mHolder.postTextView.setMaxLines(3)
                mHolder.postTextView.setMargins(null, 0, null,null)
                mHolder.postTextView.setLayoutParamsHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                mHolder.postTextView.removeRelativeLayoutRule(RelativeLayout.BELOW)
                // The text moves from below the avatar to the parent's bottom, wraps its content
                // and keeps at most 3 lines, so the cropped image takes the space above it.
                mHolder.postTextView.addRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            } else {
                // An uncropped image fills the card's height under a 50% black filter. The text,
                // name and avatar border switch to light colors so they stay readable on the
                // darkened image.
                ColorPainter.paintBackgroundStroke(mHolder.postLayout, R.dimen.pixel_0dp, R.color.grey_7)
                mHolder.postMainImageView.setColorFilter(mHolder.itemView.resolveColor(R.color.black_alpha50))
                mHolder.postMainImageView.setLayoutParamsHeight(RelativeLayout.LayoutParams.MATCH_PARENT)
                mHolder.postTextView.setTextColorRes(R.color.grey_7)
                mHolder.postNameTextView.setTextColorRes(R.color.white_alpha80)
                mHolder.postAvatarImageView.setBorderColor(mHolder.itemView.resolveColor(R.color.white_alpha60))
            }
            mHolder.postMainImageView.mutateBackground(true)
        }

        // Visibility depends only on hasText, whichever layout branch ran above.
        mHolder.postTextView.visible(post.hasText())
        mHolder.postTextView.setTextAsHtml(post.getText())

        mHolder.postTextView.post {
            // Once laid out, fit the text to the lines that have room
            val textView = mHolder.postTextView
            if (post.hasText() && textView.lineHeight > 0) {
                // The runnable runs after layout, so the height is real, and it overrides any
                // max-lines value set above. For example, a 100px view with 20px lines allows 5
                // lines, while a 10px view gives 0, which is raised to 1. The lineHeight check
                // avoids dividing by zero.
                textView.setMaxLines(maxOf(1, textView.height / textView.lineHeight))
            }
        }

        mHolder.postNameTextView.setText(post.getCreatorName())
        // For the current user's own post, the avatar comes from User.current() rather than from
        // the post data.
        if (post.postData.creator.id == User.current().id) {
            mHolder.postAvatarImageView.load(User.current().avatarUrl)
        } else {
            mHolder.postAvatarImageView.load(post.getCreatorAvatarUrl())
        }
        mHolder.postAvatarImageView.setBorderOverlay(true)
        mHolder.postAvatarImageView.setBorderWidth(if (post.isUserFollowingCreator()) mHolder.postAvatarImageView.resolveDimen(R.dimen.pixel_2dp) else 0)

        // This repeats the link-before-image order of the layout pass, so the loaded content
        // matches the views made visible above.
        if (post.hasEmbeddedLink()) {
            val link = post.getEmbeddedLink()
            mHolder.postLinkTextView.setText(link.title)
            mHolder.postLinkImageView.load(link.imageUrl)
            mHolder.postLinkImageView.mutateBackground(true)
            mHolder.postLinkIconImageView.load(link.faviconUrl)
            mHolder.postLinkSourceTextView.setText(link.providerName)
            ColorPainter.paintBackgroundStroke(mHolder.postLinkLayout, R.dimen.pixel_1dp, R.color.grey_5)
        } else if (post.hasMainImageUrl()) {
            // A cropped image is requested at card size by header height with FIT_CROP. An
            // uncropped one is requested as a cardSize by cardSize square.
            val imageViewSize: Int = mHolder.itemView.resolveDimen(cardSizeRes)
            if (post.isMainImageCropped()) {
                val imageViewHeight: Int = mHolder.itemView.resolveDimen(headerImageHeightRes)
                val generatedUrl: String = ImgUtil.generateImagePath(post.postData.mainImageUrl, imageViewSize, imageViewHeight, ImageFitType.FIT_CROP)
                mHolder.postMainImageView.load(generatedUrl)
            } else {
                val generatedUrl: String = ImgUtil.generateImagePath(post.postData.mainImageUrl, imageViewSize, imageViewSize)
                mHolder.postMainImageView.load(generatedUrl)
            }
        }
    }
}
