package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ListData

/**
 * A bundle the user bought, with its subscription state and invoices.
 */
class PurchasedBundleData : BundleData() {
    @SerializedName("invoices") @JvmField var invoices: ListData<InvoiceData> = ListData()

    val isTrialingSubscription: Boolean get() = isSubscription && subscription.isTrialing
    val isTrialingSubscriptionOrPastDue: Boolean get() = isTrialingSubscription || subscription.isPastDue
    val isPendingCancellation: Boolean get() = isSubscription && subscription.cancelAtPeriodEnd

    val isApplePayment: Boolean @JvmName("isApplePaymentValue") get() = subscription.isApplePayment
    fun isApplePayment(): Boolean = isApplePayment

    fun hasInvoices(): Boolean = invoices.items.isNotEmpty()
    fun getInvoices(): ListData<InvoiceData> = invoices

    fun getPriceSummaryText(): MNString = subscription.getPriceSummaryText()
}
