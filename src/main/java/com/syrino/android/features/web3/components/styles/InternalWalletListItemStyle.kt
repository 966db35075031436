/*
 * Item style with a white background, grey_1 provider name and grey_4 address text. All three
 * colors are fixed and ignore the theme that is passed in.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class InternalWalletListItemStyle : BaseWalletListItemStyle() {
    override fun computeBackgroundColor(theme: ThemeData): MNColor {
        return MNColor.white
    }

    override fun computeProviderNameColor(theme: ThemeData): MNColor {
        return MNColor.grey_1
    }

    override fun computeAddressTextColor(theme: ThemeData): MNColor {
        return MNColor.grey_4
    }
}
