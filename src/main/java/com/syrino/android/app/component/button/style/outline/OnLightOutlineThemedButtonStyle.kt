/*
 * Themed outline for light backgrounds whose text color depends on the theme's button color.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class OnLightOutlineThemedButtonStyle
    : BaseOutlineButtonStyle()
{
    override fun computeSpinnerColor(theme : ThemeData)
        = 1

    override fun computeTextColor( theme : ThemeData )
        : MNColor = when
    {
        // With a light button color the text falls back to text_on_light while the stroke keeps
        // the theme color; otherwise text and stroke share that color.
        theme.isButtonColorLight -> MNColor.text_on_light
        else                     -> theme.buttonColor
    }
}
