package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * Colors of one row of the wallets list; subclasses give the internal or the onboarding look.
 */
abstract class BaseWalletListItemStyle {
    abstract fun computeBackgroundColor(theme: ThemeData): MNColor

    abstract fun computeProviderNameColor(theme: ThemeData): MNColor

    abstract fun computeAddressTextColor(theme: ThemeData): MNColor
}
