/*
 * Holds up to two price strings and a divider flag for ProductListItemPriceComponent, and can fill
 * them from the plans of a BundleThinData. A blank string stands for no price, and the has-methods
 * that the component checks rely on that.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.ui.components.todo_base.BaseComponentModel

@StabilityInferred(parameters = 0)
class ProductListItemPriceModel : BaseComponentModel<ProductListItemPriceModel>() {
    companion object {
        fun fromBundle(context: Context, bundle: BundleThinData): ProductListItemPriceModel {
            return ProductListItemPriceModel().updateFromBundle(context, bundle)
        }
    }

    /**
     * The divider stays hidden unless it is set.
     */
    private var showLineDivider = false
    private var leftPrice: MNString = MNString.EMPTY
    private var rightPrice: MNString = MNString.EMPTY

    /**
     * Unlike withShowLineDivider, this returns nothing, so it cannot be chained.
     */
    fun setShowLineDivider(showLineDivider: Boolean) {
        this.showLineDivider = showLineDivider
    }

    /**
     * Only the first two plans are used. No plans give two blank prices and hide both views. One
     * plan fills only the left price. With three or more plans, every plan after the second is
     * dropped. Each price text comes from the plan's buildPriceAmountWithIntervalText.
     */
    fun updateFromBundle(context: Context, bundle: BundleThinData): ProductListItemPriceModel {
        val plans = bundle.plans
        if (plans.isEmpty()) {
            setLeftPrice("")
            setRightPrice("")
        } else {
            leftPrice = plans[0].buildPriceAmountWithIntervalText()
            // With one plan the right price is reset to blank, which hides the right price view.
            if (plans.size > 1) {
                rightPrice = plans[1].buildPriceAmountWithIntervalText()
            } else {
                setRightPrice("")
            }
        }
        return this
    }

    fun withShowLineDivider(showLineDivider: Boolean): ProductListItemPriceModel {
        this.showLineDivider = showLineDivider
        return this
    }

    fun getLeftPrice(): MNString = leftPrice

    fun getRightPrice(): MNString = rightPrice

    fun getShowLineDivider(): Boolean = showLineDivider

    fun hasLeftPrice(): Boolean = leftPrice.isNotBlank()

    fun hasRightPrice(): Boolean = rightPrice.isNotBlank()

    fun setLeftPrice(leftPrice: String): ProductListItemPriceModel {
        this.leftPrice = MNString.fromString(leftPrice)
        return this
    }

    fun setRightPrice(rightPrice: String): ProductListItemPriceModel {
        this.rightPrice = MNString.fromString(rightPrice)
        return this
    }
}
