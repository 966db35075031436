/*
 * Maps a subscription record from JSON and turns its raw strings into status and platform flags
 * and into billing text for the user. Status and payment platform are compared against fixed
 * literals, so an unrecognised value leaves every flag false. Where plan details matter, the
 * pending plan is used when it is non-empty; otherwise the current plan is used. Both text
 * builders return an MNString built from string resources and grown in place through its +=
 * operator.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.toMonthDayYearDate

class SubscriptionData : JsonData() {

    @SerializedName("cancel_at_period_end") var cancelAtPeriodEnd: Boolean = false
    @SerializedName("tax_inclusive") var taxInclusive: Boolean = false

    /**
     * A missing id stays at -1, which isEmpty reads as an empty subscription.
     */
    @SerializedName("id") var id: Long = -1L
    @SerializedName("bundle_id") var bundleId: Long = -1L
    @SerializedName("status") var status = ""
    @SerializedName("payment_platform") var paymentPlatform = ""
    @SerializedName("created_at") var createdAt = ""
    @SerializedName("started_at") var startedAt = ""
    @SerializedName("canceled_at") var canceledAt = ""
    @SerializedName("ended_at") var endedAt = ""
    @SerializedName("trial_end") var trialEnd = ""
    @SerializedName("current_period_start") var currentPeriodStart = ""
    @SerializedName("current_period_end") var currentPeriodEnd = ""

    @SerializedName("plan") var plan: PlanData = PlanData()
    @SerializedName("pending_plan") var pendingPlan: PlanData = PlanData()

    val hasPendingPlan: Boolean
        get() = !pendingPlan.isEmpty

    /**
     * Example: with an empty pendingPlan this returns plan, so the free, token-gated and paid
     * checks below look at the current plan.
     */
    val pendingPlanIfAvailable: PlanData
        get() = if (hasPendingPlan) pendingPlan else plan

    override fun isEmpty(): Boolean
        = id < 0

    val isActive: Boolean
        get() = status == "active"

    /**
     * The getter is renamed on the JVM because its default name would clash with the
     * isActiveOrTrialing() function below, and both return the same value; isPastDue does the
     * same.
     */
    val isActiveOrTrialing: Boolean
        @JvmName("isActiveOrTrialingValue") get() = isActive || isTrialing
    fun isActiveOrTrialing(): Boolean = isActiveOrTrialing

    val isTrialing: Boolean
        get() = status == "trialing"

    val isCancelled: Boolean
        get() = status == "canceled"

    val isPastDue: Boolean
        @JvmName("isPastDueValue") get() = status.isEqualAny("past_due", "past_due_incomplete")
    fun isPastDue(): Boolean = isPastDue

    val isApplePayment: Boolean
        get() = paymentPlatform == "apple"

    val isStripePayment: Boolean
        get() = paymentPlatform == "stripe"

    /**
     * Returns only the authorization message when the current user needs payment authorization.
     * Otherwise it joins the failed-payment sentence, a space, and either the Apple text or a text
     * that also gives currentPeriodEnd as a long date.
     */
    fun getPastDueBillingInfoText(bundleName: String): MNString {
        if (User.current().needsPaymentAuthorization()) {
            return MNString.fromStringRes(R.string.payment_needs_authorization_plan_settings_template, bundleName)
        }
        // This is a val, so the += below changes the MNString in place rather than reassigning it.
        val billingInfoText = MNString.fromStringRes(R.string.not_able_to_process_last_payment) + " "
        billingInfoText +=
            if (isApplePayment) {
                MNString.fromStringRes(R.string.update_billing_info_or_subscription_canceled_bundle_apple_template, bundleName)
            } else {
                MNString.fromStringRes(
                    R.string.update_billing_info_or_subscription_canceled_bundle_template,
                    bundleName,
                    TimeWizard.formatStandard(currentPeriodEnd, TimeFormat.Standard.LONG_DATE)
                )
            }
        return billingInfoText
    }

    fun getPriceSummaryText(isForPlanPage: Boolean = true): MNString {
        // Order decides the label: free and token-gated plans come before everything else. The
        // access-until text applies only when there is no pending plan, so a cancelling
        // subscription with a pending plan still shows the next-payment or upcoming-charge text.
        val summaryLabel = when {
            pendingPlanIfAvailable.isFree -> MNString.fromStringRes(R.string.purchased_free_on_template, createdAt.toMonthDayYearDate())
            pendingPlanIfAvailable.isTokenGated -> MNString.fromStringRes(R.string.token_gated_start_date_template, createdAt.toMonthDayYearDate())
            cancelAtPeriodEnd && !hasPendingPlan -> MNString.fromStringRes(R.string.access_until_template, currentPeriodEnd.toMonthDayYearDate())
            isForPlanPage -> MNString.fromStringRes(R.string.next_payment_template, currentPeriodEnd.toMonthDayYearDate())
            else -> MNString.fromStringRes(R.string.upcoming_charge_template, currentPeriodEnd.toMonthDayYearDate())
        }

        // Apple-billed or unpaid plans get no period and no tax line; for the others, the tax line
        // depends on the flag and on taxInclusive.
        if (!isApplePayment && pendingPlanIfAvailable.isPaid) {
            summaryLabel += "."

            if (Network.current().isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)) {
                summaryLabel += if (taxInclusive) R.string.includes_taxes_new_line_template else R.string.excludes_taxes_new_line_template
            }
        }

        return summaryLabel
    }
}
