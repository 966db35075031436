/*
 * Renders an attribution row from an AttributionModel: title, subtitle, tag, up to three circular
 * avatars, a badge and a more-menu button. onInitializeLayout wires the click listeners,
 * onPopulateView fills each view and shows or hides it based on the model, and onRenderLayout
 * applies the model's style through text appearances, margins, avatar sizes and border colors.
 * getAdjustedImageUrl and onRenderLayout each map the style to one of the companion's dimen
 * resources, so the two mappings must stay in step. Border width follows whether the current user
 * follows the model's member, while border color follows the style.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.contexts.colorFor
import com.syrino.android.contexts.dimenFor
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import app.attachments.AttachmentClickListener
import app.listeners5.ComponentClickListener
import app.listeners5.ToggleClickListener
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setAllMargins
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.views.AsyncCircularImageView

class AttributionComponent(private val model: AttributionModel) : BaseComponent<AttributionComponent, AttributionModel>(
    model
                                                                                                           )
{
    /**
     * The generated binding for component_attribution is built from rootView by the
     * AutoComponentViewBinding delegate, and every view below is reached through it.
     */
    val binding: ComponentAttributionBinding by AutoComponentViewBinding(this) { ComponentAttributionBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_attribution

    companion object
    {
        @JvmField
        @DimenRes
        val defaultImageSizeRes = R.dimen.pixel_50dp

        @JvmField
        @DimenRes
        val detailImageSizeRes = R.dimen.pixel_60dp

        @JvmField
        @DimenRes
        val commentImageSizeRes = R.dimen.pixel_40dp

        @JvmField
        @DimenRes
        val memberListImageSizeRes = R.dimen.pixel_64dp

        @JvmField
        @DimenRes
        val borderWidthRes = R.dimen.pixel_2dp
    }

    /**
     * The requested image size must match the on-screen size or the avatar is fetched too small or
     * too large. Each style maps to the same size that onRenderLayout gives its views.
     */
    private fun getAdjustedImageUrl(url: String): String
    {
        // Detail styles map to the 60dp size and comment styles to 40dp, as in onRenderLayout.
        val dimenRes = when(model.style)
        {
            AttributionModel.Style.DETAIL_LIGHT,
            AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS,
            AttributionModel.Style.DETAIL_THEME,
            AttributionModel.Style.DETAIL_DARK -> detailImageSizeRes
            AttributionModel.Style.COMMENT_LIGHT,
            AttributionModel.Style.COMMENT_DARK,
            AttributionModel.Style.COMMENT_THEME -> commentImageSizeRes
            // Member lists use 64dp, and every other style falls back to 50dp, which includes all
            // FEED styles. For example, FEED_DARK resolves to pixel_50dp, and that pixel value is
            // used for both width and height.
            AttributionModel.Style.MEMBER_LIST -> memberListImageSizeRes
            else -> defaultImageSizeRes
        }

        // Width and height come from the same resource, so the requested image is always square
        // and cropped to fit. dimenFor gives a pixel value, so the URL size follows screen
        // density.
        return ImgUtil.generateImagePath(url,
                                         dimenFor(dimenRes),
                                         dimenFor(dimenRes),
                                         ImageFitType.FIT_CROP
                                        )
    }


    /**
     * The border width is borderWidthRes in pixels when the current user follows
     * model.memberObject, and 0 otherwise. The same member check is applied to all three avatars,
     * so they show or drop the border together.
     */
    private fun toggleImageBorder(view: AsyncCircularImageView) {
        view.borderWidth =
            if (User.current().hasFollowedMember(model.memberObject)) dimenFor(borderWidthRes) else 0
    }

    override fun onInitializeLayout(view: View)
    {
        // A tap on the subtitle is routed through ToggleClickListener with index 0, separate from
        // the avatar and title taps.
        binding.subtitleTextview.setOnClickListener(ToggleClickListener(this, 0))

        // When the model supplies an avatar-and-title click action, the root view's own click
        // listener is detached, so that action is not competing with a whole-row tap.
        if (model.hasAvatarAndTitleClickListener())
        {
            detachRootViewClickListener()
        }

        binding.apply {
            // The avatar and the title share one listener
            val avatarClickListener = ComponentClickListener(this@AttributionComponent, 0)
            imageContainer.setOnClickListener(avatarClickListener)
            titleTextview.setOnClickListener(avatarClickListener)
            // The more-menu button uses AttachmentClickListener with index 2, which is distinct
            // from the index 0 used by the other listeners.
            moreMenuButton.setOnClickListener(AttachmentClickListener(this@AttributionComponent, 2))
        }
    }

    override fun onPopulateView()
    {
        binding.apply {
            // Each toggleVisibilityWithAction call pairs a has-check on the model with a block
            // whose receiver is the view itself. That is why text, load, elevation and this inside
            // these blocks refer to the view being filled.
            titleTextview.toggleVisibilityWithAction(model.hasTitleText()) {
                text = model.titleText.get(context)
            }

            subtitleTextview.toggleVisibilityWithAction(model.hasSubTitleText())
            {
                text = model.subTitleText.get(context)
            }

            tagTextview.toggleVisibilityWithAction(model.hasTagText()) {
                text = model.tagText.get(context)
            }

            image.toggleVisibilityWithAction(model.hasImage()) {
                // The URL is sized for the current style through getAdjustedImageUrl, so it
                // matches the dimensions onRenderLayout gives this view.
                load(getAdjustedImageUrl(model.imageUrl))
                // A 1dp elevation is converted to pixels and then to Float, because View.elevation
                // takes a float pixel value.
                elevation = dimenFor(R.dimen.pixel_1dp).toFloat()
                toggleImageBorder(this)
            }

            secondImage.toggleVisibilityWithAction(model.hasSecondImage()) {
                load(getAdjustedImageUrl(model.secondImageUrl))
                elevation = dimenFor(R.dimen.pixel_1dp).toFloat()
                toggleImageBorder(this)
            }

            thirdImage.toggleVisibilityWithAction(model.hasThirdImage()) {
                load(getAdjustedImageUrl(model.thirdImageUrl))
                elevation = dimenFor(R.dimen.pixel_1dp).toFloat()
                toggleImageBorder(this)
            }

            // The badge view is filled from model.badge only when model.hasBadge is set.
            badgeView.toggleVisibilityWithAction(model.hasBadge) {
                setBadgeModel(model.badge)
            }

            // The more-menu button's visibility is set directly from the model flag, with no
            // content to fill.
            moreMenuButton.visible(model.shouldShowMoreMenuButton)
        }
    }

    override fun onRenderLayout()
    {
        // The size starts at 50dp, and the FEED styles never change it, so they keep that default.
        // Every other branch replaces it with its own size.
        var imgDimenRes = defaultImageSizeRes

        // topPadding of 10dp is the top margin used only by the FEED styles. DETAIL styles reuse
        // horizontalMargin, 20dp, for their top margin instead.
        val topPadding = dimenFor(R.dimen.pixel_10dp)
        val horizontalMargin = dimenFor(R.dimen.pixel_20dp)

        when(model.style)
        {
            AttributionModel.Style.FEED_LIGHT ->
            {
                binding.titleTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_Grey5_Regular)
                binding.moreMenuButton.paintColor(MNColor.grey_2)
                rootView.setMargins(horizontalMargin, topPadding, horizontalMargin, 0)
            }
            AttributionModel.Style.FEED_DARK ->
            {
                binding.titleTextview.setTextAppearance(R.style.TextStyle3_White_Bold)
                binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                binding.moreMenuButton.paintColor(MNColor.white)
                rootView.setMargins(horizontalMargin, topPadding, horizontalMargin, 0)
            }
            AttributionModel.Style.FEED_THEME ->
            {
                // For theme styles the text appearance is applied first and the theme color
                // second. This order matters, because a later setTextAppearance call would replace
                // the color set here.
                binding.titleTextview.apply {
                    setTextAppearance(R.style.TextStyle3_White_Bold)
                    setTextColor(themeContext.textOnButtonColor)
                }
                binding.subtitleTextview.apply {
                    setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                    // The subtitle uses a half-transparent version of the same theme color, so it
                    // reads as secondary to the title.
                    setTextColor(themeContext.textOnButtonColor.toHalfTransparent())
                }
                binding.moreMenuButton.paintColor(MNColor.white)
                rootView.setMargins(horizontalMargin, topPadding, horizontalMargin, 0)
            }
            AttributionModel.Style.DETAIL_LIGHT,
            AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS ->
            {
                binding.titleTextview.setTextAppearance(R.style.TextStyle2_Grey1_Bold)
                binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_Grey5_Regular)
                binding.moreMenuButton.paintColor(MNColor.grey_2)
                imgDimenRes = detailImageSizeRes
                // DETAIL_LIGHT_NO_MARGINS shares every setting with DETAIL_LIGHT except the
                // margins. It clears all four, while DETAIL_LIGHT uses 20dp on the left, top and
                // right and 0 at the bottom.
                if (model.style == AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
                {
                    rootView.setAllMargins(0)
                }
                else
                {
                    rootView.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, 0)
                }
            }
            AttributionModel.Style.DETAIL_DARK ->
            {
                binding.titleTextview.setTextAppearance(R.style.TextStyle3_White_Bold)
                binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                binding.moreMenuButton.paintColor(MNColor.white)
                imgDimenRes = detailImageSizeRes

                rootView.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, 0)
            }
            AttributionModel.Style.DETAIL_THEME ->
            {
                binding.titleTextview.apply {
                    setTextAppearance(R.style.TextStyle3_White_Bold)
                    setTextColor(themeContext.textOnButtonColor)
                }
                binding.subtitleTextview.apply {
                    setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                    setTextColor(themeContext.textOnButtonColor.toHalfTransparent())
                }
                binding.moreMenuButton.paintColor(MNColor.white)
                imgDimenRes = detailImageSizeRes
                rootView.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, 0)
            }
            // COMMENT styles set no margins, so rootView keeps whatever margins it already has.
            AttributionModel.Style.COMMENT_LIGHT   ->
            {
                binding.titleTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_Grey5_Regular)
                binding.moreMenuButton.paintColor(MNColor.grey_2)
                imgDimenRes = commentImageSizeRes
            }
            AttributionModel.Style.COMMENT_DARK    ->
            {
                binding.titleTextview.setTextAppearance(R.style.TextStyle3_White_Bold)
                binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                binding.moreMenuButton.paintColor(MNColor.white)
                imgDimenRes = commentImageSizeRes
            }
            AttributionModel.Style.COMMENT_THEME   ->
            {
                binding.titleTextview.apply {
                    setTextAppearance(R.style.TextStyle3_White_Bold)
                    setTextColor(themeContext.textOnButtonColor)
                }
                binding.subtitleTextview.apply {
                    setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                    setTextColor(themeContext.textOnButtonColor.toHalfTransparent())
                }
                binding.moreMenuButton.paintColor(MNColor.white)
                imgDimenRes = commentImageSizeRes
            }
            AttributionModel.Style.MEMBER_LIST ->
            {
                binding.titleTextview.setTextAppearance(R.style.TextStyle3_Black_Bold)
                binding.subtitleTextview.setTextAppearance(R.style.TextStyle5_Grey5_Medium_AllCaps)
                binding.moreMenuButton.paintColor(MNColor.grey_2)
                imgDimenRes = memberListImageSizeRes

                // MEMBER_LIST is the only style with a bottom margin: 10dp on top and bottom, with
                // 20dp on the sides.
                val verticalMargin = dimenFor(R.dimen.pixel_10dp)

                rootView.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
            }
        }

        // Only avatars the model provides are resized and given a border color, and views hidden
        // in onPopulateView are left untouched. The size here must match the one
        // getAdjustedImageUrl requested for the same style.
        if (model.hasImage())
        {
            binding.image.updateDimensionsRes(imgDimenRes, imgDimenRes)
            // borderOverlay is enabled and the color is set here, while the border width comes
            // from toggleImageBorder during onPopulateView. Both steps are needed before a border
            // shows.
            binding.image.borderOverlay = true
            binding.image.borderColor = borderColor
        }

        if (model.hasSecondImage())
        {
            binding.secondImage.updateDimensionsRes(imgDimenRes, imgDimenRes)
            binding.secondImage.borderOverlay = true
            binding.secondImage.borderColor = borderColor
        }

        if (model.hasThirdImage())
        {
            binding.thirdImage.updateDimensionsRes(imgDimenRes, imgDimenRes)
            binding.thirdImage.borderOverlay = true
            binding.thirdImage.borderColor = borderColor
        }
    }

    /**
     * Picks the avatar border color for the style. LIGHT styles use grey_5, DARK styles and
     * MEMBER_LIST use white_alpha60, and THEME styles use the half-transparent theme text color
     * resolved against this component.
     */
    @get:ColorInt
    val borderColor: Int get() =
        when(model.style)
        {
            AttributionModel.Style.FEED_LIGHT,
            AttributionModel.Style.DETAIL_LIGHT,
            AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS,
            AttributionModel.Style.COMMENT_LIGHT -> colorFor(R.color.grey_5)
            AttributionModel.Style.FEED_DARK,
            AttributionModel.Style.DETAIL_DARK,
            AttributionModel.Style.COMMENT_DARK,
            AttributionModel.Style.MEMBER_LIST -> colorFor(R.color.white_alpha60)
            AttributionModel.Style.FEED_THEME,
            AttributionModel.Style.DETAIL_THEME,
            AttributionModel.Style.COMMENT_THEME -> themeContext.textOnButtonColor.toHalfTransparent().get(this)
        }
}
