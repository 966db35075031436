/*
 * Turns plan, bundle and subscription state into the labels for purchase buttons, titles and
 * headers. It also checks card number, CVC and expiry input, and starts the network calls for full
 * bundles and tax. The label methods test in a similar order: free and token-gated plans first,
 * then whether the current network can sell digital plans, then trial, one-time and bundle shape.
 * That order decides which label wins. The breakdown and title methods call down through one
 * another, and the purchased check can override them. Fetch methods run against the main activity
 * and hand errors to the caller's consumer.
 */
package com.syrino.android.features.payments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.data.ExpirationDate
import com.syrino.android.models.global.CoachmarksModel
import com.stripe.android.CardUtils
import org.apache.commons.lang3.StringUtils
import org.threeten.bp.LocalDate
import timber.log.Timber

object PaymentUtils
{
    // Matches the whole input only, so "123" and "1234" pass while "12a4" or five digits fail.
    val cvcPattern = Regex("\\d{3,4}")

    // Free and token-gated plans both get the access label; otherwise subscriptions and all other
    // paid plans split between subscribe and purchase.
    @JvmStatic
    fun getSubscribeToOrPurchase(plan: PlanData): MNString
    {
        if (plan.isFree || plan.isTokenGated)
            return MNString.fromStringRes(R.string.access)

        return if (plan.isSubscription) MNString.fromStringRes(R.string.subscribe_to) else MNString.fromStringRes(R.string.purchase)
    }

    @JvmStatic
    fun getBuyButtonText(
        bundle: BundleThinData,
        plan: PlanData
    ): MNString
    {
        if (plan.isFree)
            return MNString.fromStringRes(R.string.access)
        else if (plan.isTokenGated) {
            return MNString.fromStringRes(R.string.access)
        }

        // When the network cannot sell digital plans, the label becomes a how-to-purchase template
        // filled with buy or subscribe. This is checked before trials, so a trial plan still gets
        // it.
        if (!Network.intermediate(true).canPurchaseDigitalPlans()) {
            return MNString.fromStringRes(
                R.string.how_to_purchase_template,
                MNString.fromStringRes(if (plan.isOneTimePurchase) R.string.buy else R.string.subscribe)
            )
        }

        // Multi-plan bundles name the billing period instead of the plan type; any plan that is
        // not monthly gets the annual label.
        return if (plan.hasFreeTrial()) {
            MNString.fromStringRes(R.string.try_free)
        }
        else if (bundle.isSinglePlan) {
            MNString.fromStringRes(if (plan.isOneTimePurchase) R.string.buy else R.string.subscribe)
        }
        else {
            MNString.fromStringRes(if (plan.isMonthly) R.string.buy_monthly else R.string.buy_annually)
        }
    }

    @JvmStatic
    fun getBuyButtonShort(
        bundle: BundleThinData,
        plan: PlanData
    ): MNString
    {
        if (plan.isFree)
            return MNString.fromStringRes(R.string.access)
        else if (plan.isTokenGated) {
            return MNString.fromStringRes(R.string.access)
        }

        if (!Network.intermediate(true).canPurchaseDigitalPlans()) {
            return MNString.fromStringRes(
                R.string.how_to_purchase_template,
                MNString.fromStringRes(if (plan.isOneTimePurchase) R.string.buy else R.string.subscribe)
            )
        }

        // Same order as getBuyButtonText but with short labels; a multi-plan bundle asks the user
        // to choose rather than naming the period.
        return if (plan.hasFreeTrial()) {
            MNString.fromStringRes(R.string.try_text)
        }
        else if (bundle.isSinglePlan) {
            MNString.fromStringRes(if (plan.isOneTimePurchase) R.string.buy else R.string.subscribe)
        }
        else {
            MNString.fromStringRes(R.string.choose)
        }
    }

    // Ignores bundle shape and whether the network can sell plans. Trial is tested before
    // one-time, so a one-time plan with a trial reads as try.
    @JvmStatic
    fun getBuyButtonShortDefinitive(plan: PlanData): MNString
    {
        return when {
            plan.isFree || plan.isTokenGated -> MNString.fromStringRes(R.string.access)
            plan.hasFreeTrial() -> MNString.fromStringRes(R.string.try_text)
            plan.isOneTimePurchase -> MNString.fromStringRes(R.string.buy)
            else -> MNString.fromStringRes(R.string.subscribe)
        }
    }

    // Token-gated plans get a heading about join requirements; every other plan reuses the full
    // buy button text.
    @JvmStatic
    fun getBuyTitleText(
        bundle: BundleThinData,
        plan: PlanData
    ): MNString
    {
        return when {
            plan.isTokenGated -> MNString.fromStringRes(R.string.what_you_will_need_to_join)
            else -> getBuyButtonText(bundle, plan)
        }
    }

    @JvmStatic
    fun getPriceBreakdownButtonText(
        bundle: BundleData,
        plan: PlanData,
        isConfirmationPage: Boolean = true
    ): MNString {
        // Off the confirmation page a token-gated plan shows access without the purchased check
        // that getPriceBreakdownHeaderText makes, so even an acquired token-gated bundle gets
        // access here.
        return when {
            plan.isTokenGated && !isConfirmationPage -> MNString.fromStringRes(R.string.access)
            else -> getPriceBreakdownHeaderText(bundle, plan, isConfirmationPage)
        }
    }

    @JvmStatic
    fun getPriceBreakdownHeaderText(
        bundle: BundleData,
        plan: PlanData,
        isConfirmationPage: Boolean = true
    ): MNString {
        // Checked before anything else, so an acquired bundle shows already purchased both on and
        // off the confirmation page.
        if (hasPurchasedBundle(bundle)) return MNString.fromStringRes(R.string.already_purchased)

        return when {
            // Off the confirmation page the header matches the buy title; on it, the plan type
            // picks a confirm label.
            !isConfirmationPage -> getBuyTitleText(bundle, plan)
            plan.isFree -> MNString.fromStringRes(R.string.confirm_free_access)
            plan.isTokenGated -> MNString.fromStringRes(R.string.confirm_access)
            plan.isOneTimePurchase -> MNString.fromStringRes(R.string.confirm_purchase)
            else -> MNString.fromStringRes(R.string.confirm_subscription)
        }
    }

    @JvmStatic
    fun getConfirmationPageTitle(plan: PlanData): MNString
    {
        return when {
            plan.hasFreeTrial() -> MNString.fromStringRes(R.string.start_free_trial)
            else -> MNString.fromStringRes(R.string.payment_and_review)
        }
    }

    @JvmStatic
    fun getSubscriptionSettingsTitle(subscription: SubscriptionData): MNString
    {
        // Apple-billed subscriptions show only the period end date; others show the plan price
        // together with that date.
        return if (subscription.isApplePayment)
            MNString.fromString(TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd))
        else
            MNString.fromStringRes(R.string.amount_due_on_date_template, subscription.plan.buildPriceAmountText(), TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd))
    }

    @JvmStatic
    fun showPaymentCoachmarkIfNeeded()
    {
        // Skipped whenever the past-due reminder popup should show, even if the coachmark is due.
        if (!shouldShowPaymentsCoachmark() || User.current().shouldShowPastDueReminderPopup()) return

        // The coachmark is marked shown only when the main fragment is on screen, so a call made
        // elsewhere leaves it pending for a later call.
        if (FragmentNavigator.isMainFragmentShowing()) {
            FragmentNavigator.mainFragment?.showProfileTabTip(R.string.purchases_access_tip)

            CoachmarksModel.getInstance().markCoachmarkShown(
                "pref_bottom_bar_payments_tip",
                Network.current().id)
        }
    }

    // Needs purchases or subscriptions, plus the same key and network id that
    // showPaymentCoachmarkIfNeeded records as shown.
    @JvmStatic
    fun shouldShowPaymentsCoachmark(): Boolean
    {
        return User.current().hasPurchasesOrSubscriptions() && CoachmarksModel.getInstance().shouldShowCoachmark(
            "pref_bottom_bar_payments_tip",
            Network.current().id)
    }

    @JvmStatic
    fun hasPurchasedBundle(bundle: BundleData): Boolean
    {
        // A subscription bundle set to cancel at period end with no pending plan counts as not
        // purchased. Any other acquired bundle counts, and with no current user the result is
        // false.
        if (User.hasCurrent() && User.current().hasAcquiredBundle(bundle.id)) {
            if (bundle is PurchasedBundleData) {
                if (bundle.isSubscription && bundle.subscription.cancelAtPeriodEnd && !bundle.subscription.hasPendingPlan) {
                    return false
                }
            }
            return true
        }
        return false
    }

    @JvmStatic
    fun getSpacePaidButtonText(space: OwnableSpace): MNString {
        val planSet = space.suggestedPlanBundlePlanType
        val plan = space.suggestedPlan
        // Order decides the label. A multiple-plan bundle type asks to choose before anything
        // else, but free, trial and token-gated plans are tested before the month_year plan set.
        val stringId = when {
            space.isSuggestedPlanBundleTypeMultiple -> R.string.choose_plan
            plan.isFree -> R.string.access
            plan.hasFreeTrial() -> R.string.try_free
            plan.isTokenGated -> R.string.access
            planSet == "month_year" -> R.string.choose_plan
            plan.isSubscription -> R.string.subscribe
            else -> R.string.buy
        }

        return MNString.fromStringRes(stringId)
    }

    @JvmStatic
    fun isValidCardNumber(number: String): Boolean
    {
        // Known brand, a length valid for it and a passing Luhn checksum.
        val digits = number.filter { it.isDigit() }
        val brand = CardUtils.getPossibleCardBrand(digits)
        // Luhn sum: starting from the rightmost digit, every second digit is doubled and reduced
        // by 9 when above 9. For 4242424242424242 reversed, each pair adds 2 + 8, so eight pairs
        // give 80, and 80 % 10 == 0 passes.
        val luhnSum = digits.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum()
        // Non-digits were stripped first, so spaced or dashed input is judged by its digits alone.
        return brand != com.stripe.android.model.CardBrand.Unknown && brand.isValidCardNumberLength(digits) && luhnSum % 10 == 0
    }

    @JvmStatic
    fun isValidCvc(cvc: String) = cvcPattern.matches(cvc)

    fun isValidExpirationDate(expirationDate: String): Boolean
    {
        // Unparseable text fails at once; the month range is checked only in the numeric overload.
        val date = parseExpirationDate(expirationDate) ?: return false
        return isValidExpirationDate(date.month, date.year)
    }

    @JvmStatic
    fun isValidExpirationDate(month: Int, year: Int): Boolean
    {
        val today = LocalDate.now()
        // The current month of the current year still passes; month 0 or 13 fails whatever the
        // year.
        return month in 1..12 && (year > today.year || year == today.year && month >= today.monthValue)
    }

    fun parseExpirationDate(expiration: String): ExpirationDate?
    {
        // Only the five-character MM/YY form gets past this check.
        if (expiration.length != 5)
        {
            Timber.d("Invalid date length: '$expiration'")
            return null
        }
        val parts = expiration.split("/")
        return try
        {
            val month = parts[0].toInt()
            // Without a slash there is no second part and null is returned. A two-digit year gains
            // 2000, so "05/31" parses to month 5, year 2031.
            var year = parts.getOrNull(1)?.toInt() ?: return null
            if (year <= 99) year += 2000
            (ExpirationDate(month, year))
        }
        catch (e: NumberFormatException)
        {
            // A non-numeric month or year lands here and yields null instead of throwing.
            Timber.d("Failed to parse Month and Year from date: '$expiration'")
            null
        }
    }

    /**
     * Fetch the full BundleData for a given BundleThinData.
     *
     * @param bundle - our "thin" BundleData
     * @param onSuccess - callback returning the full BundleData
     * @param onError - callback on error
     */
    /**
     * Buys the space's suggested plan: its bundle is fetched in full, then the usual payment flow
     * starts. A failed fetch is shown to the user.
     */
    @JvmStatic
    fun startSpacePurchase(space: OwnableSpace, handler: SubscriptionHandler) {
        val plan = space.suggestedPlan
        // The loading dialog is closed in both callbacks before the payment flow or the error
        // dialog appears.
        LoadingDialog.showDark()
        fetchFullBundle(plan.bundleId,
            MNConsumer { bundle ->
                LoadingDialog.close()
                // The completion action passed to the payment flow does nothing.
                PaymentController.beginPaymentFlow(bundle, plan, MNAction { })
            },
            MNConsumer { error ->
                LoadingDialog.close()
                DialogUtil.showError(error)
            })
    }

    @JvmStatic
    fun fetchFullBundle(
        bundle: BundleThinData,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        fetchFullBundle(bundle.id, onSuccess, onError)
    }

    @JvmStatic
    fun fetchFullBundle(
        bundleId: Long,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        // The caller's error consumer is wrapped in a new consumer that forwards every error to it
        // unchanged.
        NetworkPresenter.getBundle(MBApplication.getMainActivity(), bundleId, onSuccess, MNConsumer<CommandError> { error -> onError.accept(error) })
    }

    @JvmStatic
    fun fetchTax(
        bundleId: Long,
        planId: Long,
        addressZip: String,
        addressCountryCode: String,
        taxId: String,
        onSuccess: MNConsumer<TaxData>,
        onError: MNConsumer<CommandError>
    ) {
        // A blank tax id, including a whitespace-only one, is sent as null; any other value passes
        // through as given.
        NetworkPresenter.getTaxInfo(
            MBApplication.getMainActivity(),
            bundleId,
            planId,
            addressZip,
            addressCountryCode,
            if (StringUtils.isBlank(taxId)) null else taxId,
            onSuccess,
            MNConsumer<CommandError> { error -> onError.accept(error) })
    }
}
