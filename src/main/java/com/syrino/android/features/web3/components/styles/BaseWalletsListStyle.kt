package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * Colors of the wallets list and the style of its rows; by default rows use the internal look.
 */
abstract class BaseWalletsListStyle {
    open fun getWalletListItemStyle(theme: ThemeData): BaseWalletListItemStyle {
        return InternalWalletListItemStyle()
    }

    abstract fun computeAddButtonColor(theme: ThemeData): MNColor

    abstract fun computeIntroTextColor(theme: ThemeData): MNColor
}
