/*
 * Groups the purchases page into five lists. Upcoming charges are parsed as subscriptions, and the
 * other four as tiny purchase entries. A missing key leaves an empty list.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.ListData

/**
 * The user's purchases page: upcoming charges and the purchases grouped by kind.
 */
class PaymentsSummaryData : JsonData() {
    @SerializedName("upcoming_charges") @JvmField var upcomingCharges: ListData<SubscriptionData> = ListData()
    @SerializedName("subscriptions") @JvmField var subscriptions: ListData<PurchasedBundleTinyData> = ListData()
    @SerializedName("purchases") @JvmField var purchases: ListData<PurchasedBundleTinyData> = ListData()
    @SerializedName("free") @JvmField var free: ListData<PurchasedBundleTinyData> = ListData()
    @SerializedName("token_gated") @JvmField var tokenGated: ListData<PurchasedBundleTinyData> = ListData()

    /**
     * The page is empty only when every one of the five lists reports empty.
     */
    override fun isEmpty() =
        upcomingCharges.isEmpty() && subscriptions.isEmpty() && purchases.isEmpty() && free.isEmpty() && tokenGated.isEmpty()
}
