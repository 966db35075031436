/*
 * Holds the display settings for one price tile, filled from a bundle, a single plan or a space.
 * The factory methods create a fresh model and run the matching populate method. Each populate
 * method sets showStartingAtText by its own rule and then passes the plan to setAmountFromPlan,
 * which fills amount, currency and interval. Fields that a path does not touch keep their current
 * values, so a reused instance keeps an earlier textColor or textSize.
 */
package com.syrino.android.features.payments.data

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData

class PriceTileModel
{
    var textColor: MNColor = MNColor.black
    var textSize: Int = 0
    var showStartingAtText = false
    var showTokenRequired = false
    var startingAtTextHorizontalAlignment: Int = 0
    var tokenRequiredTextHorizontalAlignment: Int = 0
    var priceAmountHorizontalAlignment: Int = 0
    var amount: MNString = MNString.EMPTY
    var amountFontWeight: String = "bold"
    var currencyCode: String = ""
    var planInterval: String = ""
    var bottomLabelHorizontalAlignment: Int = 0

    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun createFromBundle(bundle: BundleThinData, plan: PlanData = bundle.suggestedPlan): PriceTileModel
            = PriceTileModel().apply { populateFromBundle(bundle, plan) }

        @JvmStatic
        fun createFromSpace(space: OwnableSpace): PriceTileModel
            = PriceTileModel().apply { populateFromSpace(space) }
    }

    fun populateFromBundle(bundle: BundleThinData, plan: PlanData = bundle.suggestedPlan)
    {
        // The "starting at" prefix shows only for a paid plan of a dual-plan bundle; a free plan
        // in the same bundle shows no prefix.
        showStartingAtText = bundle.isDualPlan && plan.isPaid
        setAmountFromPlan(plan)
    }

    fun populateFromPlan(plan: PlanData)
    {
        // A single plan never shows the prefix, and this also clears any value left from an
        // earlier populate call.
        showStartingAtText = false
        setAmountFromPlan(plan)
    }

    fun populateFromSpace(space: OwnableSpace)
    {
        textColor = space.theme.linkColor

        val planBundleType = space.suggestedPlanBundlePlanType
        val plan = space.suggestedPlan

        // Paid plans show the prefix when the bundle type is the "month_year" literal or the space
        // reports multiple bundle types; free plans never do.
        showStartingAtText = plan.isPaid && ("month_year" == planBundleType || space.isSuggestedPlanBundleTypeMultiple)
        showTokenRequired = plan.isTokenGated
        setAmountFromPlan(plan)
    }

    fun setAmountFree()
    {
        currencyCode = ""
        planInterval = ""
        amount = MNString.fromStringRes(R.string.free)
    }

    fun setAmountFromPlan(plan: PlanData)
    {
        // isFree is checked before isTokenGated, so a plan that is both is shown as free.
        if (plan.isFree)
        {
            setAmountFree()
        }
        else if (plan.isTokenGated)
        {
            // For token-gated plans the interval is already built into the amount text, so
            // currency and interval are cleared.
            textSize = 3
            amount = plan.buildPriceAmountWithIntervalText()
            currencyCode = ""
            planInterval = ""
        }
        else
        {
            amount = plan.buildPriceAmountText(true, false)
            currencyCode = plan.currency
            planInterval = plan.interval
        }
    }

    // Only the amount changes; currencyCode and planInterval keep whatever an earlier call set.
    fun setAmount(amount: String)
    {
        this.amount = MNString.fromString(amount)
    }
}
