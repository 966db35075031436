/*
 * Holds the display state for a bundle purchase card. populateFromBundle copies header media,
 * avatars, title, pitch and a price taken from one plan into mutable fields. The has* checks then
 * tell the view which parts to show. Button taps go back to the caller through the two listener
 * fields, which receive this model. Most fields start empty, so populate before rendering.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import org.apache.commons.lang3.StringUtils
import kotlin.jvm.JvmOverloads

class BundleCardModel : BaseComponentModel<BundleCardModel>() {
    var headerImage: String                    = ""
    var headerVideo: HeaderVideoData           = HeaderVideoData()
    var leadingAvatar: String                  = ""
    var avatarUrls: List<String>               = listOf()
    var totalAvatarCount: Int                  = 0
    var title: String                          = ""
    var salesPitch: String                     = ""
    var price: MNString                        = MNString.EMPTY
    var priceColor: MNColor                    = MNColor.grey_1
    var showStartingAtText: Boolean            = false
    var showTokenNeedeedText: Boolean          = false
    var purchasedBadge: BadgeModel?            = null
    var canPurchaseDigitalPlans: Boolean       = true

    var moreDetailsButtonClickListener: MNConsumer<BundleCardModel>? = null
    var primaryButtonClickListener: MNConsumer<BundleCardModel>?     = null
    /**
     * The initializer runs at construction and copies price's value at that moment,
     * MNString.EMPTY. Later changes to price do not update this field.
     */
    var primaryButtonText: MNString = price

    /**
     * Java callers may omit plan, which then defaults to bundle.suggestedPlan.
     */
    @JvmOverloads
    fun populateFromBundle(
        bundle: BundleThinData,
        plan: PlanData = bundle.suggestedPlan,
    ): BundleCardModel {
        headerImage = bundle.headerImageUrl
        headerVideo = bundle.headerVideo
        leadingAvatar = if (bundle.isExternalBundle) Network.intermediate(true).lightAvatarUrl else ""
        avatarUrls = bundle.avatarUrls
        totalAvatarCount = bundle.totalProductCount
        title = bundle.name
        salesPitch = bundle.pitch

        // The "starting at" text shows only when the bundle offers two plans and the chosen plan
        // is paid.
        showStartingAtText = bundle.isDualPlan && plan.isPaid
        showTokenNeedeedText = plan.isTokenGated
        if (plan.isTokenGated) {
            // Non-token-gated plans leave priceColor as it was: grey_1 on a fresh model, or the
            // value set by an earlier populate call.
            priceColor = themeContext.linkColor
        }

        // A paid plan only shows a price when the network allows digital purchases
        if (!plan.isNotPaid && !Network.intermediate(true).canPurchaseDigitalPlans()) {
            // This branch leaves price untouched, so a fresh model keeps MNString.EMPTY.
            canPurchaseDigitalPlans = false
        } else {
            canPurchaseDigitalPlans = true
            price = plan.buildPriceAmountWithIntervalText()
        }

        purchasedBadge = BadgeModel.createStatusBadge(bundle)

        primaryButtonText = PaymentUtils.getBuyButtonShort(bundle, plan)

        return this
    }

    /**
     * A purchased badge hides the button even when the button text is non-blank.
     */
    fun hasButton() = primaryButtonText.isNotBlank() && !hasPurchasedBadge()

    fun hasHeader() = !StringUtils.isBlank(headerImage)
    fun hasHeaderVideo() = headerVideo.isNotEmpty()

    fun hasPurchasedBadge() = purchasedBadge != null

    fun hasSalesPitch() = !StringUtils.isBlank(salesPitch)

    /**
     * Does nothing when no listener is set.
     */
    fun signalMoreDetailsButtonClick()
            = moreDetailsButtonClickListener?.accept(this)

    fun signalPrimaryButtonClick()
            = primaryButtonClickListener?.accept(this)
}
