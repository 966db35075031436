/*
 * Matches OnLightOutlineButtonStyle in colors and spinner value, text_on_light for text and stroke
 * and 1 for the spinner, but sets buttonSize to 1 instead of the base 0.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class SmallOnLightOutlineButtonStyle : BaseOutlineButtonStyle()
{
    override fun computeTextColor( theme : ThemeData )
        : MNColor = MNColor.text_on_light

    override fun computeStrokeColor( theme : ThemeData )
        : MNColor = MNColor.text_on_light

    override fun computeSpinnerColor( theme : ThemeData )
        = 1

    override val buttonSize : Int = 1
}
