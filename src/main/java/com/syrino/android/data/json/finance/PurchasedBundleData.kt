package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.ListData
import com.syrino.android.extensions.inTextEllipsis

/**
 * A bundle the user bought, with its subscription state and invoices.
 */
class PurchasedBundleData : BundleData() {

    /**
     * When the bundle was bought, and with which wallet for a token-gated purchase.
     */
    class PurchaseData : JsonData() {
        @SerializedName("created_at") @JvmField var createdAt: String = ""
        @SerializedName("wallet_address") @JvmField var walletAddress: String = ""

        val shortAddress: String get() = walletAddress.inTextEllipsis(6, 4)

        override fun isEmpty() = createdAt.isBlank()
    }

    @SerializedName("invoices") @JvmField var invoices: ListData<InvoiceData> = ListData()
    // The plan that was bought.
    @SerializedName("plan") @JvmField var plan: PlanData = PlanData()
    @SerializedName("purchase") @JvmField var purchase: PurchaseData = PurchaseData()
    @SerializedName("can_resubscribe") @JvmField var canResubscribe: Boolean = false
    // Whether the customer has a saved card to pay with.
    @SerializedName("has_card") @JvmField var hasCard: Boolean = false

    fun hasCard(): Boolean = hasCard
    fun hasPendingPlan(): Boolean = subscription.hasPendingPlan

    val isTrialingSubscription: Boolean get() = isSubscription && subscription.isTrialing
    val isTrialingSubscriptionOrPastDue: Boolean get() = isTrialingSubscription || subscription.isPastDue
    val isPendingCancellation: Boolean get() = isSubscription && subscription.cancelAtPeriodEnd

    val isApplePayment: Boolean @JvmName("isApplePaymentValue") get() = subscription.isApplePayment
    fun isApplePayment(): Boolean = isApplePayment

    fun hasInvoices(): Boolean = invoices.items.isNotEmpty()
    fun getInvoices(): ListData<InvoiceData> = invoices

    fun getPriceSummaryText(): MNString = subscription.getPriceSummaryText()
}
