/*
 * Keeps the base Int style codes and signed-in style and overrides only the colors: a white
 * details background, with grey_6 for the border and divider.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class InternalConfirmWalletStyle : BaseConfirmWalletStyle() {
    override fun computeDetailsBackgroundColor(theme: ThemeData): MNColor =
        MNColor.white

    override fun computeDetailsBorderColor(theme: ThemeData): MNColor =
        MNColor.grey_6

    override fun computeDividerColor(theme: ThemeData): MNColor =
        MNColor.grey_6
}
