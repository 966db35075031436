/*
 * Shows one image attachment as a thumbnail with a remove button and a switch-to-background badge,
 * driven by an ImageAttachmentModel. Layout setup wires both buttons once. Populate loads an image
 * sized to the thumbnail's laid-out width and toggles the buttons by the model's edit and draft
 * state. Render sets width, margins and the constraint dimension ratio. Populate and render pick
 * the ratio in the same order (attachment ratio, then draft ratio, then 4:3), so the requested
 * image matches the displayed box.
 */
package com.syrino.android.features.media.attachments.image

import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ImageAttachmentComponent(
    model: ImageAttachmentModel
) : BaseComponent<ImageAttachmentComponent, ImageAttachmentModel>(model) {

    companion object {
        /**
         * Width over height; used when neither the attachment nor the draft supplies a ratio.
         */
        const val DEFAULT_DIMENSION_RATIO = 4f / 3f
    }

    private val binding: ComponentImageAttachmentBinding by AutoComponentViewBinding(this) {
        ComponentImageAttachmentBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int
        = R.layout.component_image_attachment

    /**
     * The callback lives on the attachment, which can outlive this view, so it is reset to an
     * empty action to drop the handler assigned while attached.
     */
    override fun onComponentViewDetached() {
        model.imageAttachment.onSwitchToBackgroundClicked = RxUtil.getEmptyAction()
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View) {
        binding.tipSwitchToBackgroundBadge.setOnClickListener {
            model.imageAttachment.onSwitchToBackgroundClicked.run()
        }
        binding.tipRemoveCroppedImageButton.setOnClickListener {
            // onRemoveAttachment is nullable; with no handler the click does nothing.
            model.onRemoveAttachment?.run()
        }
        binding.tipSwitchToBackgroundBadge.setBadgeModel(BadgeModel.createSwitchToBgImageBadge())
        binding.tipRemoveCroppedImageButton.setBadgeModel(
            BadgeModel.createSimpleIconBadge(
                R.drawable.close_24,
                MNColor.white,
                MNColor.black_alpha30,
                if (model.size == 1) 2 else 3
            )
        )
    }

    override fun onPopulateView() {
        // Waits for layout so the thumbnail has a real width. The height requested is that width
        // divided by the chosen ratio, e.g. width 400 with the 4:3 default gives 400 / 1.333 =
        // 300, truncated by toInt.
        binding.thumbnailView.doOnLayout {
            binding.thumbnailView.load(
                ImgUtil.generateImagePath(
                    model.imageUrl,
                    it.width,
                    (it.width / when {
                        // Overrides are clamped to the AppConfig cropping bounds, and the
                        // attachment's own ratio wins over the draft's.
                        model.hasAttachmentAspectRatioOverride -> {
                            MathUtil.clamp(
                                model.imageAttachment.aspectRatio,
                                AppConfig.minimumImageCroppingAspectRatio,
                                AppConfig.maximumImageCroppingAspectRatio
                            )
                        }
                        model.hasDraftAspectRatioOverride -> {
                            MathUtil.clamp(
                                model.draftAspectRatioOverride,
                                AppConfig.minimumImageCroppingAspectRatio,
                                AppConfig.maximumImageCroppingAspectRatio
                            )
                        }
                        else -> DEFAULT_DIMENSION_RATIO
                    }).toInt(),
                    ImageFitType.FIT_CROP
                ),
                model.preloadPlaceholderDrawableRes
            )
        }
        binding.tipRemoveCroppedImageButton.visible(model.allowEdit)
        binding.tipSwitchToBackgroundBadge.visible(model.showMakeBackgroundSelection)
    }

    override fun onRenderLayout() {
        // A single attachment gets a fixed 120dp width and tighter 8dp button margins; otherwise
        // the thumbnail fills its parent with 16dp margins.
        if (model.size == 1) {
            binding.tipRemoveCroppedImageButton.setMarginsRes(
                top = R.dimen.pixel_8dp,
                right = R.dimen.pixel_8dp
            )
            binding.thumbnailView.setLayoutParamsWidth(
                ContextResolver.dimenFor(this, R.dimen.pixel_120dp)
            )
        } else {
            binding.tipRemoveCroppedImageButton.setMarginsRes(
                top = R.dimen.pixel_16dp,
                right = R.dimen.pixel_16dp
            )
            binding.thumbnailView.setLayoutParamsWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The ratio is passed as a float string, which ConstraintLayout reads as width over
        // height, matching the height computed in onPopulateView; change both when blocks
        // together.
        binding.root.updateConstraints {
            setDimensionRatio(
                binding.thumbnailView.id,
                (when {
                    model.hasAttachmentAspectRatioOverride -> {
                        MathUtil.clamp(
                            model.imageAttachment.aspectRatio,
                            AppConfig.minimumImageCroppingAspectRatio,
                            AppConfig.maximumImageCroppingAspectRatio
                        )
                    }
                    model.hasDraftAspectRatioOverride -> {
                        MathUtil.clamp(
                            model.draftAspectRatioOverride,
                            AppConfig.minimumImageCroppingAspectRatio,
                            AppConfig.maximumImageCroppingAspectRatio
                        )
                    }
                    else -> DEFAULT_DIMENSION_RATIO
                }).toString()
            )
        }
    }
}
