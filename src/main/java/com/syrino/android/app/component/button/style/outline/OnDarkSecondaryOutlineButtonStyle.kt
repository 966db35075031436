/*
 * Outline for secondary actions on dark backgrounds, drawing stroke and text in grey_5 unless the
 * theme's button color is light.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class OnDarkSecondaryOutlineButtonStyle : BaseOutlineButtonStyle()
{
    private val secondaryColor = MNColor.grey_5

    override fun computeTextColor( theme : ThemeData )
        : MNColor = when
    {
        // A light theme color replaces only the text; the stroke stays grey_5 whatever the theme.
        theme.isButtonColorLight -> theme.buttonColor
        else                     -> secondaryColor
    }

    override fun computeSpinnerColor( theme : ThemeData )
        = 0

    override fun computeStrokeColor( theme : ThemeData )
        : MNColor = secondaryColor
}
