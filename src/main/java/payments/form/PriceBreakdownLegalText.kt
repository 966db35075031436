/*
 * Fills a string builder with the legal text for a price breakdown, choosing sentences by purchase
 * state, page and plan type. Nothing is written once a bundle is purchased. On the confirmation
 * page, one-time, free and recurring plans each get their own text, and recurring plans carry a
 * tax note drawn from network feature flags. Other pages get a short review note and a cancel
 * note.
 */
package payments.form


import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.PriceBreakdownDriver

class PriceBreakdownLegalText(private val driver: PriceBreakdownDriver) : (MNStringBuilder) -> Unit {

    override fun invoke(builder: MNStringBuilder) {
        if (!PaymentUtils.hasPurchasedBundle(driver.bundleData)) {
            if (driver.isConfirmationPage) {
                if (driver.planData.isOneTimePurchase) {
                    builder.append(R.string.one_time_payment_access_member_template)
                    builder.appendWithSpace(R.string.payments_non_refundable)
                    builder.appendWithSpace(R.string.authorize_mighty_payments)
                    builder.appendWithSpace(R.string.see_purchases_in_settings)
                } else if (driver.planData.isFree) {
                    builder.append(R.string.free_plan_no_payment_required)
                } else {
                    val network = Network.current()
                    val taxEnabled = network.isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
                    val taxInclusive = network.isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)
                    // With tax disabled the argument is empty. Tax enabled and inclusive picks
                    // tax_including, and tax enabled but not inclusive picks tax_excluding.
                    val taxText = if (taxEnabled) MNString.fromStringRes(if (taxInclusive) R.string.tax_including else R.string.tax_excluding) else MNString.EMPTY
                    // Both branches open with cancel_any_time. The trial template takes three
                    // arguments in order: the trial length as day text, then the price and the tax
                    // note.
                    if (driver.planData.hasFreeTrial()) {
                        builder.append(R.string.cancel_any_time)
                        builder.appendWithSpace(R.string.payment_confirm_legal_text_subscription_free_trial_template, *arrayOf<Any>(TimeKeeper.getDaysAsText(driver.planData.trialPeriodDays, true), driver.planData.buildPriceAmountText(), taxText))
                    } else {
                        builder.append(R.string.cancel_any_time)
                        builder.appendWithSpace(R.string.subscription_auto_renew_template, driver.planData.buildPriceAmountText(), taxText)
                    }
                    builder.appendWithSpace(R.string.authorize_mighty_payments)
                    builder.appendWithSpace(R.string.manage_subscription_in_settings)
                }
            } else {
                // A token-gated subscription skips review_purchase_later, so its text then begins
                // with the separating space appended below.
                if (!driver.planData.isTokenGated) {
                    builder.append(R.string.review_purchase_later)
                }
                if (driver.planData.isSubscription) {
                    builder.append(" ")
                    builder.append(R.string.cancel_any_time)
                }
            }
        }
    }
}
