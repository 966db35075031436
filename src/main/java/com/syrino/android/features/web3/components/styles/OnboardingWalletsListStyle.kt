/*
 * The add button and intro text are white whatever the theme. List items use
 * OnboardingWalletListItemStyle instead of the base item style.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class OnboardingWalletsListStyle : BaseWalletsListStyle() {

    /**
     * Ignores the theme and returns a fresh instance on every call.
     */
    override fun getWalletListItemStyle(theme: ThemeData): BaseWalletListItemStyle {
        return OnboardingWalletListItemStyle()
    }

    override fun computeAddButtonColor(theme: ThemeData): MNColor {
        return MNColor.white
    }

    override fun computeIntroTextColor(theme: ThemeData): MNColor {
        return MNColor.white
    }
}
