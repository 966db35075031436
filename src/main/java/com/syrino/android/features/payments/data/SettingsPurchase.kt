/*
 * Wraps exactly one purchase source, a bundle or a subscription, chosen by the constructor used.
 * Every accessor branches on hasBundle and otherwise dereferences subscription with !!, which
 * holds because the subscription constructor is the only other path.
 */
package com.syrino.android.features.payments.data

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.payments.PaymentUtils

class SettingsPurchase
{
    val bundle: PurchasedBundleTinyData?
    val subscription: SubscriptionData?

    constructor(bundle: PurchasedBundleTinyData)
    {
        this.bundle = bundle
        this.subscription = null
    }

    constructor(subscription: SubscriptionData)
    {
        this.subscription = subscription
        this.bundle = null
    }

    // Built anew on each read; a subscription-backed purchase always gives an empty list.
    val avatars: ArrayList<AvatarItem> get() = arrayListOf<AvatarItem>().apply{
        if (hasBundle())
        {
            bundle!!.avatarUrls.forEach { add(AvatarUrlItem(it)) }
        }
    }

    // A subscription has no id of its own here, so its bundleId is returned instead.
    fun getBundleId(): Long = if (hasBundle()) bundle!!.id else subscription!!.bundleId
    val title: MNString get() = if (hasBundle()) MNString.fromString(bundle!!.name) else PaymentUtils.getSubscriptionSettingsTitle(subscription!!)

    fun hasBundle(): Boolean = bundle.isNotNull
    fun isPastDue(): Boolean = if (hasBundle()) bundle!!.isPastDue else subscription!!.isPastDue
}
