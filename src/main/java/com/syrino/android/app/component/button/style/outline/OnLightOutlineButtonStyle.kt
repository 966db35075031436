/*
 * Draws text and stroke in text_on_light regardless of theme and returns 1 for the spinner, the
 * same value as the base class.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class OnLightOutlineButtonStyle : BaseOutlineButtonStyle()
{
    override fun computeTextColor( theme : ThemeData )
        : MNColor = MNColor.text_on_light

    override fun computeStrokeColor( theme : ThemeData )
        : MNColor = MNColor.text_on_light

    override fun computeSpinnerColor( theme : ThemeData )
        = 1
}
