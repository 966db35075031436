/*
 * Item style with a grey_2 background and white provider name and address text.
 * OnboardingWalletsListStyle hands out a new instance of it on each call to
 * getWalletListItemStyle.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class OnboardingWalletListItemStyle : BaseWalletListItemStyle() {
    override fun computeBackgroundColor(theme: ThemeData): MNColor {
        return MNColor.grey_2
    }

    override fun computeProviderNameColor(theme: ThemeData): MNColor {
        return MNColor.white
    }

    override fun computeAddressTextColor(theme: ThemeData): MNColor {
        return MNColor.white
    }
}
