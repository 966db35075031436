/*
 * Defines a fill-style button appearance: background and text colors come from the theme's button
 * colors, stroke and icon colors are MNColor.EMPTY, and icon padding is zero. Subclasses can
 * override the open members, but the corner radius always comes from ButtonDimens.
 */
package com.syrino.android.app.component.button.style

import app.buttons.ButtonDimens
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData

open class FillButtonStyle : ButtonComponentStyle {

    override val textStyleResId: Int = R.style.TextStyle3

    override val iconSize: Int = Int.MIN_VALUE

    override val iconTextPadding: MNDimen = MNDimen.ZERO

    override fun computeBackgroundColor(theme: ThemeData): MNColor {
        return theme.buttonColor
    }

    override fun computeSpinnerColor(theme: ThemeData): Int {
        // Returns 1 when the theme reports a light button color and 0 otherwise.
        return if (theme.isButtonColorLight) 1 else 0
    }

    override fun computeTextColor(theme: ThemeData): MNColor {
        return theme.textOnButtonColor
    }

    override fun computeStrokeColor(theme: ThemeData): MNColor {
        return MNColor.EMPTY
    }

    override fun computeIconColor(theme: ThemeData): MNColor {
        return MNColor.EMPTY
    }

    override val buttonSize: Int
        get() = 0
    /**
     * Final, so subclasses cannot override it; the value is whatever
     * ButtonDimens.dimenForButtonSize returns for this style instance.
     */
    final override val cornerRadius: Int
        get() = ButtonDimens.dimenForButtonSize(this)

    override val textIsAllCaps: Boolean
        get() = false
}
