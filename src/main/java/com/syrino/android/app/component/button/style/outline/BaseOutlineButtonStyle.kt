/*
 * Supplies the shared defaults for outline buttons: a transparent background, a stroke in the
 * theme's button color, text in the theme's color for white backgrounds, and TextStyle3 without
 * all caps. Subclasses override only the colors, text style or size they change and inherit the
 * rest.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData
import app.buttons.ButtonDimens.dimenForButtonSize as getDimenForButtonSize

abstract class BaseOutlineButtonStyle : ButtonComponentStyle
{
    // None of the outline subclasses shown override the icon size or padding, so these values hold
    // for all of them.
    override val iconSize : Int = Int.MIN_VALUE
    override val iconTextPadding : MNDimen = MNDimen.ZERO

    override fun computeTextColor( theme : ThemeData ) : MNColor
        = theme.buttonTextOnWhiteBackground

    override fun computeIconColor( theme : ThemeData )
        : MNColor = MNColor.EMPTY

    override fun computeSpinnerColor( theme : ThemeData )
        = 1

    override fun computeBackgroundColor( theme : ThemeData )
        : MNColor = MNColor.transparent

    override fun computeStrokeColor( theme : ThemeData )
        : MNColor = theme.buttonColor

    override val textIsAllCaps : Boolean = false
    override val textStyleResId = R.style.TextStyle3
    override val buttonSize = 0

    // Looked up on each access so that a subclass's button size is used
    override val cornerRadius : Int
        get() = getDimenForButtonSize( this )
}
