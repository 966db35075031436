/*
 * The add button follows the theme's buttonColor, while the intro text stays grey_1;
 * WalletsListModel uses this style by default.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class InternalWalletsListStyle : BaseWalletsListStyle() {

    override fun computeAddButtonColor(theme: ThemeData): MNColor {
        return theme.buttonColor
    }

    override fun computeIntroTextColor(theme: ThemeData): MNColor {
        return MNColor.grey_1
    }
}
