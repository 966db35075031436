package com.syrino.android.features.settings.fragments

import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData

/**
 * Opens one purchase from the purchases list. The plan screen loads the full purchased bundle by
 * id, so the summary entry only has to carry the id and name across.
 */
object SettingsPurchaseFragment
{
    @JvmStatic
    fun create(purchase: PurchasedBundleTinyData): SettingsPlanFragment =
        SettingsPlanFragment.create(PurchasedBundleData().apply {
            id = purchase.id
            name = purchase.name
        })
}
