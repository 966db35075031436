/*
 * Holds the data a price breakdown component renders: a list of price rows, the amounts due today
 * and later, tax, currency, button and footnote text, an optional billing interval toggle and page
 * flags. Most setters store one value and return the model itself so calls chain, and some of them
 * normalise their input first. Tax fields are filled in one step from a PriceBreakdownPayload.
 * Clicks on the signed-in-as element reach the stored handler through signalSignedInAsClicked. The
 * nested PriceEntry describes one row with the same chained setters.
 */
package com.syrino.android.features.payments.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class PriceBreakdownModel : BaseComponentModel<PriceBreakdownModel>()
{
    //region Data
    var priceEntries: ArrayList<PriceEntry> = arrayListOf()
        private set

    var isResubscription = false
        private set

    var annualDiscount = 0
        private set

    /**
     * Null means only one interval is offered; a non-null value means several are offered and
     * holds the current toggle position.
     */
    var intervalToggle: Boolean? = null
        private set

    var suggestedIntervalHint = ""
        private set

    /**
     * Stays null unless a positive amount is set; setPriceDueLater turns zero or negative amounts
     * into null.
     */
    var priceDueLater: Int? = null
        private set

    var priceDueToday = 0
        private set

    var tax = 0
        private set

    var taxLabel = ""
        private set

    /**
     * Only a positive tax counts, so a zero or negative tax reads as no tax.
     */
    fun hasTax(): Boolean = tax > 0

    fun hasTaxLabel(): Boolean = taxLabel.isNotBlankOrNull()

    var priceCurrency = ""
        private set

    /**
     * Defaults to 100; setCurrencySubUnit replaces it with any value, with no range check.
     */
    var priceCurrencySubUnit = 100
        private set

    var buttonText: MNString = MNString.EMPTY
        private set

    var headerTitle: MNString = MNString.EMPTY

    var footnote: MNString = MNString.EMPTY
        private set

    var contrastStyle: Int = 2

    //endregion

    //region Multiple Bundles
    var purchaseButtonModel = ButtonModel().apply {
        componentStyle = FillButtonStyle()
        toggleGone(hasButtonText())
    }

    var seeOtherBuyingOptionsModel = ButtonModel().apply {
        componentStyle = OnDarkOutlineButtonStyle()
        buttonText = MNString.fromStringRes(R.string.see_other_buying_options)
        // The value passed is true when the onboarding navigator has no strategy or the current
        // network lacks multiple bundles; both are read once, at construction.
        toggleGone(!Onboarding.navigator.hasStrategy() || !Network.current().hasMultipleBundles())
    }

    var onSeeOtherBuyingOptionsButtonClicked: MNAction = RxUtil.getEmptyAction()
    //endregion

    //region Flags
    var isConfirmationPage = false
        private set

    var isTaxCalculationRequired = false
        private set

    var isTaxCalculated = false
        private set

    var showSignedInAsButton = false

    private var signedInAsClickHandler: MNConsumer<PriceBreakdownModel>? = null

    var isDueVisible: Boolean = true
    //endregion

    //region Data Convenience
    fun hasAnnualDiscount(): Boolean = annualDiscount > 0
    /**
     * The elvis fallback lets a null amount count as nothing due later.
     */
    fun hasPriceDueLater(): Boolean = (priceDueLater ?: 0) > 0
    fun hasPriceEntries(): Boolean = priceEntries.isNotEmpty()
    fun hasMultipleIntervals(): Boolean = intervalToggle != null
    fun hasSuggestedIntervalHint(): Boolean = suggestedIntervalHint.isNotBlank()
    fun hasButtonText(): Boolean = buttonText.isNotBlank()
    fun hasFootnote(): Boolean = footnote.isNotBlank()
    //endregion

    //region Setters
    fun setAnnualDiscount(annualDiscount: Int): PriceBreakdownModel
    {
        if(annualDiscount <= 0)
            this.annualDiscount = 0
        else
            this.annualDiscount = annualDiscount

        return this
    }

    fun setButtonText(text: MNString): PriceBreakdownModel
    {
        buttonText = text
        return this
    }

    fun setCurrencySubUnit(subUnit: Int): PriceBreakdownModel
    {
        this.priceCurrencySubUnit = subUnit
        return this
    }

    fun setFootnote(text: MNString): PriceBreakdownModel
    {
        footnote = text
        return this
    }

    fun setIsConfirmationPage(isConfirmationPage: Boolean): PriceBreakdownModel
    {
        this.isConfirmationPage = isConfirmationPage
        return this
    }

    fun setIsResubscription(isResubscription: Boolean): PriceBreakdownModel
    {
        this.isResubscription = isResubscription
        return this
    }

    /**
     * Enabling always resets the toggle to false, even if multiple intervals were already on.
     * Disabling also clears the suggested interval hint, so hasSuggestedIntervalHint turns false.
     */
    fun setMultipleIntervals(enable: Boolean): PriceBreakdownModel
    {
        if (enable) intervalToggle = false
        else
        {
            intervalToggle = null
            suggestedIntervalHint = ""
        }
        return this
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot sit in a call chain; passing
     * null removes the handler.
     */
    fun setOnSignedInAsClickHandler(handler: MNConsumer<PriceBreakdownModel>?)
    {
        signedInAsClickHandler = handler
    }

    fun setPriceCurrency(currency: String): PriceBreakdownModel
    {
        priceCurrency = currency
        return this
    }

    /**
     * Zero or negative amounts are stored as null: 0 gives null and 499 stays 499.
     */
    fun setPriceDueLater(amount: Int): PriceBreakdownModel
    {
        priceDueLater = amount
        if ((priceDueLater ?: 0) <= 0)
        {
            priceDueLater = null
        }
        return this
    }

    fun setPriceDueToday(amount: Int): PriceBreakdownModel
    {
        priceDueToday = amount
        return this
    }

    fun setSuggestedIntervalHint(text: String): PriceBreakdownModel
    {
        suggestedIntervalHint = text
        return this
    }

    fun setTax(tax: Int): PriceBreakdownModel
    {
        this.tax = tax
        return this
    }

    fun setTaxInformationWithPayload(payload: PriceBreakdownPayload): PriceBreakdownModel
    {
        // Label and amount are reset first so that a payload without tax entries, or an unpaid
        // plan, leaves no tax from an earlier call.
        taxLabel = ""
        tax = 0

        // An unpaid plan is marked as needing no tax calculation and as already calculated, with
        // the tax left at 0.
        if (payload.planData.isNotPaid())
        {
            isTaxCalculationRequired = false
            isTaxCalculated = true
        }
        else
        {
            isTaxCalculationRequired = payload.isTaxCalculationRequired()
            isTaxCalculated = payload.isTaxCalculated()
            // Only the first tax entry is used; any further entries are ignored.
            payload.getTaxData().taxes.firstOrNull()?.let {
                taxLabel = it.name
                tax = it.amount
            }
        }

        return this
    }

    /**
     * Ignored while intervalToggle is null, so setMultipleIntervals(true) must come first for this
     * to take effect.
     */
    fun toggleInterval(state: Boolean): PriceBreakdownModel
    {
        if (hasMultipleIntervals())
        {
            intervalToggle = state
        }
        return this
    }
    //endregion

    //region Setters with String Inputs
    fun setButtonText(text: String): PriceBreakdownModel
    {
        buttonText = MNString.fromString(text)
        return this
    }

    fun setFootnote(text: String): PriceBreakdownModel
    {
        footnote = MNString.fromString(text)
        return this
    }
    //endregion

    //region Setters with String Resource Inputs
    fun setButtonText(@StringRes stringId: Int): PriceBreakdownModel
    {
        buttonText = MNString.fromStringRes(stringId)
        return this
    }

    fun setFootnote(@StringRes stringId: Int): PriceBreakdownModel
    {
        footnote = MNString.fromStringRes(stringId)
        return this
    }
    //endregion

    fun addPriceEntry(entry: PriceEntry): PriceBreakdownModel
    {
        priceEntries.add(entry)
        return this
    }

    fun clearPriceEntries(): PriceBreakdownModel
    {
        priceEntries.clear()
        return this
    }

    fun signalSignedInAsClicked()
    {
        // Does nothing when no handler is set; otherwise the handler gets this model.
        signedInAsClickHandler?.accept(this)
    }

    //region Price Entry Model
    class PriceEntry
    {
        //region Data
        var badge: BadgeModel? = null
            private set

        var title: MNString = MNString.EMPTY
            private set

        var price = 0
            private set

        var textPrice: String = String.empty()
            private set

        var priceStyle: Int? = null
            private set

        var hasDivider = false
            private set

        var moreFeatureCount: Int? = null
            private set

        var priceClickHandler: MNAction? = null
            private set

        var titleClickListener: MNAction? = null
            private set

        // Takes the value title holds at construction, MNString.EMPTY; later setTitle calls do not
        // change the subtitle.
        var subTitle: MNString = title
            private set

        var featureList: ArrayList<MNString> = arrayListOf()
            private set

        // Also clears moreFeatureCount, so both hasFeaturesList and hasMoreFeatures become false.
        fun clearFeatureList()
        {
            featureList.clear()
            moreFeatureCount = null
        }
        //endregion

        //region Convenience
        fun hasBadge(): Boolean = badge != null

        fun hasSubTitle(): Boolean = subTitle.isNotBlank()

        fun hasPriceStyle(): Boolean = priceStyle.isNotNull()

        fun hasFeaturesList(): Boolean = featureList.isNotEmpty()

        // True for any non-null count, including 0.
        fun hasMoreFeatures(): Boolean = moreFeatureCount != null

        fun hasTextPrice(): Boolean = textPrice.isNotBlank()
        //endregion

        //region Getters
        fun getFeaturesListCount() = this.featureList.size
        //endregion

        //region Setters
        fun setBadge(badge: BadgeModel): PriceEntry
        {
            this.badge = badge
            return this
        }

        // Keeps the caller's list object rather than a copy, so later changes to that list,
        // including clearFeatureList, show up on both sides.
        fun setFeaturesList(list: ArrayList<MNString>): PriceEntry
        {
            this.featureList = list
            return this
        }

        fun setHasDivider(showDivider: Boolean): PriceEntry
        {
            this.hasDivider = showDivider
            return this
        }

        fun setMoreFeatureCount(count: Int?): PriceEntry
        {
            this.moreFeatureCount = count
            return this
        }

        fun setPrice(price: Int): PriceEntry
        {
            this.price = price
            return this
        }

        fun setPriceClickHandler(clickListener: MNAction?): PriceEntry
        {
            this.priceClickHandler = clickListener
            return this
        }

        fun setPriceStyle(newPriceStyle: Int?): PriceEntry
        {
            this.priceStyle = newPriceStyle
            return this
        }

        // hasTextPrice is true only when this text is not blank; setting it does not change the
        // numeric price.
        fun setStringPrice(price: String): PriceEntry
        {
            this.textPrice = price
            return this
        }

        fun setTitleClickListener(listener: MNAction): PriceEntry
        {
            this.titleClickListener = listener
            return this
        }
        //endregion

        //region Setters with String Inputs
        fun setSubTitle(text: String): PriceEntry
        {
            subTitle = MNString.fromString(text)
            return this
        }

        fun setTitle(text: String): PriceEntry
        {
            title = MNString.fromString(text)
            return this
        }
        //endregion

        //region Setters with MNString Inputs

        fun setSubTitle(text: MNString): PriceEntry
        {
            subTitle = text
            return this
        }

        fun setTitle(text: MNString): PriceEntry
        {
            title = text
            return this
        }
        //endregion
    }
    //endregion
}
