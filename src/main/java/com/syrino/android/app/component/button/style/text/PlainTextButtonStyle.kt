/*
 * Describes a button drawn as bare text. Background and stroke are transparent, and icon and text
 * both take the theme's buttonTextOnWhiteBackground colour. Text is never all caps, and there is
 * no icon gap. Subclasses provide whatever ButtonComponentStyle members are not set here.
 */
package com.syrino.android.app.component.button.style.text

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.json.ThemeData
import app.buttons.ButtonDimens

/**
 * Allows for a button that is just raw text with no background.
 */
abstract class PlainTextButtonStyle: ButtonComponentStyle
{
    override val textStyleResId         : Int        = R.style.TextStyle3
    // Final, so no subclass can change it. The radius is looked up from ButtonDimens using this
    // style, each time it is read.
    final override val cornerRadius     : Int        get() = ButtonDimens.dimenForButtonSize(this)
    override val iconSize               : Int        = Int.MIN_VALUE
    override val iconTextPadding        : MNDimen    = MNDimen.ZERO
    override val textIsAllCaps          : Boolean    get() = false

    override fun computeIconColor       (theme : ThemeData) : MNColor { return theme.buttonTextOnWhiteBackground  }
    override fun computeTextColor       (theme : ThemeData) : MNColor { return theme.buttonTextOnWhiteBackground  }
    override fun computeSpinnerColor    (theme : ThemeData) : Int     { return 1 }

    override fun computeBackgroundColor (theme : ThemeData) : MNColor
    {
        return MNColor.transparent
    }
    override fun computeStrokeColor     (theme : ThemeData) : MNColor
    {
        return MNColor.transparent
    }
}
