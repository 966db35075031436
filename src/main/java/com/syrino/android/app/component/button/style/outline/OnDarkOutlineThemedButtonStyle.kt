/*
 * Keeps the base stroke in the theme's button color, returns 0 for the spinner, and picks the text
 * color per theme.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class OnDarkOutlineThemedButtonStyle
    : BaseOutlineButtonStyle()
{
    override fun computeSpinnerColor(theme : ThemeData)
        = 0

    override fun computeTextColor( theme : ThemeData )
        : MNColor = when
    {
        // When the button color is light, the text matches the stroke; otherwise it is white.
        theme.isButtonColorLight -> theme.buttonColor
        else                     -> MNColor.white
    }
}
