/*
 * Describes one price of a bundle and works out its kind from the token gate, the amount and the
 * interval string. The checks build on each other in the order token-gated, free, paid,
 * subscription, free trial, so changing an earlier check shifts every later one. The price text
 * methods use the same checks to pick a free label, a formatted currency amount or a token amount.
 * Each Boolean is both a property with a renamed JVM getter and a function, so both return the
 * same value.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.PlanInterval
import com.syrino.android.data.json.JsonData
import com.syrino.android.features.web3.models.json.TokenGateData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.models.utils.LocaleUtil
import java.io.Serializable

/**
 * One price of a bundle: amount in currency subunits, billing interval, trial and token gate.
 */
class PlanData : JsonData() {

    companion object {
        /**
         * Pairs a plan with its bundle, for handing a token-gated plan and the chosen wallet back
         * from the wallet screens.
         */
        @JvmStatic
        fun createObject(planData: PlanData, bundleData: BundleData): PlanWithBundle =
            PlanWithBundle(planData, bundleData)
    }

    class PlanWithBundle(@JvmField val plan: PlanData, @JvmField val bundle: BundleData) : Serializable

    /**
     * A value of -1 means no plan, because isEmpty tests id < 0.
     */
    @SerializedName("id") @JvmField var id: Long = -1L
    @SerializedName("bundle_id") @JvmField var bundleId: Long = -1L
    @SerializedName("name") @JvmField var name: String = ""
    /**
     * Kept in currency subunits and turned into a display amount with currencySubunit by
     * LocaleUtil.formatCurrency.
     */
    @SerializedName("amount") @JvmField var amount: Int = 0
    @SerializedName("currency") @JvmField var currency: String = ""
    @SerializedName("currency_subunit") @JvmField var currencySubunit: Int = LocaleUtil.DEFAULT_SUBUNIT
    @SerializedName("interval") @JvmField var interval: String = PlanInterval.EMPTY
    @SerializedName("trial_period_days") @JvmField var trialPeriodDays: Int = 0
    @SerializedName("token_gate") @JvmField var tokenGate: TokenGateData = TokenGateData()

    // Set on the client when a wallet is picked for a token-gated plan; never sent by the server.
    var selectedWallet: Wallet? = null

    val isTokenGated: Boolean @JvmName("isTokenGatedValue") get() = !tokenGate.isEmpty()
    fun isTokenGated(): Boolean = isTokenGated

    /**
     * A token-gated plan is never free, even with amount 0. Otherwise any zero or negative amount
     * makes the plan free.
     */
    val isFree: Boolean @JvmName("isFreeValue") get() = !isTokenGated && amount <= 0
    fun isFree(): Boolean = isFree

    /**
     * A paid plan needs an id of at least 0, a positive amount and no token gate. For example, id
     * 5 with amount 500 is paid, and id 5 with amount 0 is not.
     */
    val isPaid: Boolean @JvmName("isPaidValue") get() = !isEmpty() && !isFree && !isTokenGated
    fun isPaid(): Boolean = isPaid

    val isNotPaid: Boolean @JvmName("isNotPaidValue") get() = !isPaid
    fun isNotPaid(): Boolean = isNotPaid

    val isOneTimePurchase: Boolean @JvmName("isOneTimePurchaseValue") get() = interval == PlanInterval.ONE_TIME
    fun isOneTimePurchase(): Boolean = isOneTimePurchase

    val isMonthly: Boolean get() = interval == PlanInterval.MONTHLY
    val isYearly: Boolean get() = interval == PlanInterval.YEARLY

    val isRecurring: Boolean @JvmName("isRecurringValue") get() = interval == PlanInterval.MONTHLY || interval == PlanInterval.YEARLY
    fun isRecurring(): Boolean = isRecurring

    /**
     * A one-time plan is never a subscription, even when paid.
     */
    val isSubscription: Boolean @JvmName("isSubscriptionValue") get() = isPaid && isRecurring
    fun isSubscription(): Boolean = isSubscription

    /**
     * trialPeriodDays is ignored unless the plan is a paid monthly or yearly one.
     */
    fun hasFreeTrial(): Boolean = isSubscription && trialPeriodDays > 0

    val intervalText: MNString get() = PlanInterval.getIntervalText(interval)

    /**
     * A free plan prints the localized free string whatever its currency.
     */
    fun buildPriceAmountText(includeSymbol: Boolean = true, includeCountryCode: Boolean = false): MNString =
        if (isFree) MNString.fromStringRes(R.string.free)
        else LocaleUtil.formatCurrency(currency, amount, includeSymbol, includeCountryCode, currencySubunit)

    // "$5 / month", or the token amount and name for a token-gated plan.
    fun buildPriceAmountWithIntervalText(): MNString {
        // Checked first, so a token-gated plan shows its token amount and name instead of a
        // currency amount.
        if (isTokenGated) {
            return MNString.fromStringRes(R.string.token_gated_price_template, tokenGate.tokenAmount, tokenGate.tokenName)
        }
        val price = buildPriceAmountText()
        // A one-time or empty-interval plan gets the price alone, with no interval suffix.
        return if (isRecurring) price + " / " + PlanInterval.getIntervalTextForPriceTile(interval) else price
    }

    /**
     * Emptiness depends only on the id, so a plan with a price but id -1 is empty.
     */
    override fun isEmpty() = id < 0L
}
