/*
 * Draws both text and stroke in white over the base transparent background, and returns 0 for the
 * spinner color instead of the base value of 1.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class OnDarkOutlineButtonStyle : BaseOutlineButtonStyle()
{
    override fun computeTextColor( theme : ThemeData )
        : MNColor = MNColor.white

    override fun computeStrokeColor( theme : ThemeData )
        : MNColor = MNColor.white

    override fun computeSpinnerColor( theme : ThemeData )
        = 0
}
