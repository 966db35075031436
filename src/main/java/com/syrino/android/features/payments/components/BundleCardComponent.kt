/*
 * Shows a BundleCardModel as a card: an optional header image with a play button, avatars, a
 * title, a sales pitch, either a price or a more-details button, an action button and a purchased
 * badge. onInitializeLayout does one-time styling and routes the clicks to the model's signal
 * methods. onPopulateView sets each part's visibility and content from the model and can run again
 * for new data, while onRenderLayout adds nothing.
 */
package com.syrino.android.features.payments.components

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setLayoutParamsWeight
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

@StabilityInferred(parameters = 0)
class BundleCardComponent(
    boundModel: BundleCardModel
) : BaseComponent<BundleCardComponent, BundleCardModel>(boundModel) {

    /**
     * The view binding is bound from rootView.
     */
    private val b by AutoComponentViewBinding(this) { ComponentBundleCardBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_bundle_card

    override fun onInitializeLayout(view: View) {
        ColorPainter.paintBackground(b.root, R.color.white)
        ColorPainter.paintBackgroundStroke(b.root, R.dimen.pixel_1dp, R.color.grey_7)

        // Rounds the image corners by the 4dp dimension, converted to a float.
        val appearanceModel = b.image.shapeAppearanceModel.withCornerSize(
            ContextResolver.dimenFor(this, R.dimen.pixel_4dp).toFloat()
        )
        b.image.shapeAppearanceModel = appearanceModel

        b.avatars.setSize(R.dimen.pixel_32dp)

        b.moreDetailsButton.apply {
            setButtonFromStyle(201)
            setSize(1)
            setOnClickListener { model.signalMoreDetailsButtonClick() }
        }

        b.price.setSize(2)

        b.actionButton.apply {
            setButtonFromStyle(103)
            setSize(1)
            setOnClickListener { model.signalPrimaryButtonClick() }
        }
    }

    override fun onPopulateView() {
        // Header content is loaded only when hasHeader is true, and the image path is built from
        // the image's layout-param width and height with crop fitting.
        b.headerContainer.toggleVisibilityWithAction(
            visible = model.hasHeader(),
            visibleAction = {
                b.playButton.visible(model.hasHeaderVideo())

                val imagePath = ImgUtil.generateImagePath(
                    model.headerImage,
                    b.image.layoutParams.width,
                    b.image.layoutParams.height,
                    ImageFitType.FIT_CROP
                )

                b.image.load(imagePath)
            }
        )

        b.avatars.apply {
            loadLeadingAvatar(model.leadingAvatar)
            setAvatarUrls(model.avatarUrls)
            // The total count is set apart from the URL list.
            originalAvatarCount = model.totalAvatarCount
        }

        b.title.text = model.title

        b.salesPitch.toggleVisibilityWithAction(
            visible = model.hasSalesPitch(),
            visibleAction = {
                text = model.salesPitch
                maxLines = if (model.hasHeader()) MAX_SALES_PITCH_LINES else Int.MAX_VALUE
            }
        )

        // The price and the more-details button are never both visible: a purchasable plan shows
        // the price, and otherwise the details button shows.
        if (model.canPurchaseDigitalPlans) {
            b.price.apply {
                visible()
                showStartingAtText(model.showStartingAtText)
                showTokenRequiredText(model.showTokenNeedeedText)
                setAmountColor(model.priceColor)
                setAmount(model.price)
            }

            b.moreDetailsButton.gone()
        } else {
            b.price.gone()
            b.moreDetailsButton.visible()
        }

        b.actionButton.toggleVisibilityWithAction(
            visible = model.hasButton(),
            visibleAction = {
                setText(model.primaryButtonText)
                if (model.canPurchaseDigitalPlans) {
                    // The weight is 0 when the price is shown and 1 when it is hidden.
                    setLayoutParamsWeight(0f)
                } else {
                    setLayoutParamsWeight(1f)
                }
            }
        )

        // The badge model is set only while the badge is visible.
        b.purchasedBadge.toggleVisibilityWithAction(
            visible = model.hasPurchasedBadge(),
            visibleAction = { b.purchasedBadge.setBadgeModel(model.purchasedBadge) }
        )
    }

    override fun onRenderLayout() = Unit

    companion object {
        private const val MAX_SALES_PITCH_LINES = 2

    }
}
